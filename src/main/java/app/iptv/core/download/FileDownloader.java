/*
 * Fetches a URL over HTTP into a given folder on a fresh thread, then hands the saved path or an
 * error text to the listener through the activity's runOnUiThread. Creating the object starts the
 * work at once and returns nothing to the caller.
 */
package app.iptv.core.download;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a playlist into the app's files folder on a background thread, and reports the saved
 * path or the failure on the activity's main thread.
 */
public class FileDownloader {

    public interface DownloadListener {
        void returnDownloadedPath(String path);

        void onError(String msg);
    }

    public FileDownloader(Context context, Activity activity, String url, DownloadListener listener) {
        new Thread(() -> {
            try {
                File file = download(context.getFilesDir(), url);
                activity.runOnUiThread(() -> listener.returnDownloadedPath(file.getPath()));
            } catch (IOException e) {
                activity.runOnUiThread(() -> listener.onError("Download failed: " + e.getMessage()));
            }
        }).start();
    }

    private static File download(File folder, String url) throws IOException {
        URL address = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
        try {
            int status = connection.getResponseCode();
            // Any status of 400 or more becomes an IOException, so it reaches onError as "Download
            // failed: ..."; every lower status goes on to be read as the body.
            if (status >= 400) {
                throw new IOException("the server answered " + status + " " + connection.getResponseMessage());
            }
            String name = new File(address.getPath()).getName();
            File file = new File(folder, name.isEmpty() ? "playlist.m3u" : name);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                }
            }
            return file;
        } finally {
            // Runs on success and on every failure, including one while opening the streams.
            connection.disconnect();
        }
    }
}
