/* Stand-in for Firebase's DatabaseReference (see f_2): one path of the database. */
package i5;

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

public final class e_2 {

    private final String url;
    private final String path;

    e_2(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /** child(name). */
    public e_2 e(String child) {
        return new e_2(url, path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * addValueEventListener(listener): reads the value at this path off the main thread, then
     * calls onDataChange, or onCancelled with the failure's message, on the main thread.
     */
    public void b(h_2 listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                b_2 snapshot = new b_2(path.substring(path.lastIndexOf('/') + 1), read());
                mainHandler.post(() -> listener.onDataChange(snapshot));
            } catch (IOException | JSONException e) {
                c_2 error = new c_2(e.getMessage() != null ? e.getMessage() : e.toString());
                mainHandler.post(() -> listener.onCancelled(error));
            }
        }).start();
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
