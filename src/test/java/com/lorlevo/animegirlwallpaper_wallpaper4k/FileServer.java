/*
 * Serves the files of a directory over HTTP on the host and port taken from firebase_database_url,
 * so app code aimed at that URL reads the test's files. Each request path maps to a file under the
 * root, and anything that is not a regular file gets 404. Callers open it in try-with-resources,
 * so the port is freed for the next test.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A static file server on loopback at the port of the app's firebase_database_url: the database
 * stand-in's server side (a JSON file per child) and the images that the JSON names.
 */
final class FileServer implements AutoCloseable {

    private final HttpServer server;

    private FileServer(HttpServer server) {
        this.server = server;
    }

    static FileServer serve(Path root) throws IOException {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url));
        // Backlog 0 leaves the queue length to the system. create throws IOException if the port
        // is still bound, for instance by a server that was never closed.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash, so "/animeOne.json" maps to
            // root/animeOne.json. getPath leaves out any query string.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                // A length of -1 tells HttpServer that no body follows.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            // The body is read in full first, so its exact length can be sent as the
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new FileServer(server);
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }
}
