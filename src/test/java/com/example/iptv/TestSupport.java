package com.example.iptv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's main loop, a local HTTP server, and views found on screen. */
public final class TestSupport {

    /** Runs the main loop, giving background threads real time too, until done or the time is out. */
    public static boolean until(BooleanSupplier done, long millis) throws InterruptedException {
        // The deadline is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            // Checked only after done fails, so done is always tried at least once, even with
            // millis 0.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Advances the main looper's clock by 10 ms and runs what is due. The sleep gives
            // worker threads real time, which advancing the looper's clock alone does not give
            // them.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return true;
    }

    /** Serves body at path on 127.0.0.1, and 404 elsewhere. */
    public static HttpServer serve(String path, byte[] body) throws IOException {
        // Port 0 picks a free port; read it back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // A length of -1 declares no body, so the 404 carries none.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            // Closing the body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(found ? body : new byte[0]);
            }
        });
        server.start();
        return server;
    }

    public static String url(int port, String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /** A local port that nothing listens on. */
    public static int closedPort() throws IOException {
        // Port 0 gives a free port; it is closed on return, so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, starting with the view itself; the first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a dialog button; the dialog hands the tap on through the main loop. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The dialog posts the tap to the main loop, so it runs only after idle.
        shadowOf(getMainLooper()).idle();
    }
}
