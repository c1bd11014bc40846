/*
 * Stand-in for the Firebase Realtime Database client (not served by the registries here), under
 * the shrunk names that the app calls: f_2 FirebaseDatabase, e_2 DatabaseReference,
 * h_2 ValueEventListener, b_2 DataSnapshot, c_2 DatabaseError. It reads the database through its
 * REST form, GET <firebase_database_url>/<path>.json, where firebase_database_url is the app's
 * string resource; any static file server with a JSON file per child serves it.
 */
package i5;

import android.app.Application;
import android.content.Context;

public final class f_2 {

    private static f_2 instance;

    private final String url;

    private f_2(String url) {
        this.url = url;
    }

    /** getInstance(): the database at the app's firebase_database_url resource. */
    public static synchronized f_2 a() {
        if (instance == null) {
            Context context = currentApplication();
            int id = context.getResources().getIdentifier("firebase_database_url", "string",
                    context.getPackageName());
            instance = new f_2(context.getString(id));
        }
        return instance;
    }

    /** getReference(): the root of the database. */
    public e_2 b() {
        return new e_2(url, "");
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to read firebase_database_url from", e);
        }
    }
}
