/* Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): one path of the database. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class DatabaseReference {

    private final String url;
    private final String path;

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(url, path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Reads the value at this path off the main thread, then calls onDataChange, or onCancelled
     * with the failure's message, on the main thread.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // The value is read once here; Firebase keeps the listener and calls it again on each
        // change, but here no later change is reported.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                DataSnapshot snapshot = new DataSnapshot(read());
                mainHandler.post(() -> listener.onDataChange(snapshot));
            } catch (IOException | JSONException e) {
                DatabaseError error = new DatabaseError(e.getMessage() != null ? e.getMessage() : e.toString());
                mainHandler.post(() -> listener.onCancelled(error));
            }
        }).start();
        return listener;
    }

    private Object read() throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/" + path + ".json").openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONTokener(body.toString(StandardCharsets.UTF_8.name())).nextValue();
        } finally {
            connection.disconnect();
        }
    }
}
