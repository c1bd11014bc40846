/*
 * Stand-in for the Firebase Realtime Database client (not served by the registries here), with
 * the members that the app calls. It reads the database through its REST form,
 * GET <firebase_database_url>/<path>.json, where firebase_database_url is the app's string
 * resource; any static file server with a JSON file per child serves it.
 */
package com.google.firebase.database;

import android.app.Application;
import android.content.Context;

public final class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    /** The database at the app's firebase_database_url resource. */
    public static synchronized FirebaseDatabase getInstance() {
        // Firebase takes the URL from an initialized default FirebaseApp; here the resource is
        // read on the first call and kept for every later one.
        if (instance == null) {
            Context context = currentApplication();
            int id = context.getResources().getIdentifier("firebase_database_url", "string",
                    context.getPackageName());
            instance = new FirebaseDatabase(context.getString(id));
        }
        return instance;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference(url, "");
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
