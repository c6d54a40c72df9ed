/*
 * Drives the playlist picker screen under Robolectric against real files in the emulated external
 * storage and a loopback HTTP server. Before each test the storage gets a.m3u and notes.txt at the
 * top and sub/b.M3U8 one level down. Tests cover the background scan, the permission-gated folder
 * browser, and download by URL with its failure paths. The server a test starts is stopped
 * afterward.
 */
package com.example.iptv.activities;

import static com.example.iptv.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.iptv.core.model.PickedFile;

import com.bexinstudio.iptvplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PeekFileActivityTest {
    private static final byte[] PLAYLIST = "#EXTM3U\n#EXTINF:-1,News\nhttp://127.0.0.1/news.m3u8\n".getBytes();
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * The upper-case extension checks that matching ignores case.
     */
    private final File nested = new File(root, "sub/b.M3U8");
    private HttpServer server;

    @Before
    public void makeStorage() throws IOException {
        nested.getParentFile().mkdirs();
        Files.write(nested.toPath(), PLAYLIST);
        Files.write(new File(root, "a.m3u").toPath(), PLAYLIST);
        // Playlist content under the wrong extension must still be filtered out.
        Files.write(new File(root, "notes.txt").toPath(), PLAYLIST);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private PeekFileActivity start() {
        return Robolectric.buildActivity(PeekFileActivity.class).setup().get();
    }

    /**
     * The scan's adapter holds plain strings while the browser's holds maps with a "Name" key;
     * both reduce to the shown names.
     */
    private static List<Object> names(ListView list) {
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof Map ? ((Map<?, ?>) item).get("Name") : item);
        }
        return names;
    }

    @Test
    public void scanListsThePlaylistFilesAndReturnsTheTappedOne() throws Exception {
        PeekFileActivity activity = start();
        ListView list = activity.findViewById(R.id.file_list);
        // The scan runs off the main thread, so this waits until onPostExecute sets the adapter.
        assertTrue(until(() -> list.getAdapter() != null, 10000));
        List<Object> names = names(list);
        // Exactly a.m3u and the nested b.M3U8: notes.txt and the folder sub are left out.
        assertEquals(2, names.size());
        assertTrue(names.contains("a.m3u"));
        // The row is found by name because the scan keeps listFiles order, which is not sorted.
        list.performItemClick(null, names.indexOf("b.M3U8"), 0);
        PickedFile picked = (PickedFile) shadowOf(activity).getResultIntent().getSerializableExtra("file_obj");
        assertEquals(nested.getPath(), picked.path);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectFileAsksForThePermissionThenBrowsesFoldersAndReturnsThePath() {
        PeekFileActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_select_file);
        assertEquals(282, shadowOf(activity).getLastRequestedPermission().requestCode);
        // One denied entry among the results is enough for the refusal toast.
        activity.onRequestPermissionsResult(282, new String[2],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please accept permission to select iptv file", ShadowToast.getTextOfLatestToast());

        // With the permission held, the menu item opens the browser dialog without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.action_select_file);
        ListView list = find(activity.dialog.getWindow().getDecorView(), ListView.class);
        // Folders sort first, so sub comes before a.m3u; the root has no ".." row and notes.txt is
        // filtered out.
        assertEquals(List.of("sub", "a.m3u"), names(list));
        list.performItemClick(null, 0, 0);
        // Inside sub the first row leads back to the parent.
        assertEquals(List.of("..", "b.M3U8"), names(list));
        list.performItemClick(null, 1, 0);
        assertEquals(nested.getPath(), shadowOf(activity).getResultIntent().getStringExtra("file_path"));
        assertFalse(activity.dialog.isShowing());
    }

    private void download(PeekFileActivity activity, String url) {
        shadowOf(activity).clickMenuItem(R.id.action_url);
        // The latest dialog is the URL prompt the menu item just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(url);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void urlDownloadsThePlaylistAndReturnsItsPath() throws Exception {
        server = serve("/list.m3u", PLAYLIST);
        PeekFileActivity activity = start();
        download(activity, url(server.getAddress().getPort(), "/list.m3u"));
        // The download runs on its own thread; the screen finishes once its result is posted
        // through the main loop.
        assertTrue(until(activity::isFinishing, 10000));
        String path = shadowOf(activity).getResultIntent().getStringExtra("file_path");
        assertArrayEquals(PLAYLIST, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void emptyOrFailingUrlsReturnNothing() throws Exception {
        server = serve("/list.m3u", PLAYLIST);
        PeekFileActivity activity = start();
        download(activity, "");
        // Half a second with no toast shows an empty URL is dropped before any download starts.
        until(() -> false, 500);
        assertNull(ShadowToast.getLatestToast());
        // Two failures: the server's 404 for an unknown path becomes an IOException, and a port
        // with no listener fails to connect; both must end in the toast.
        for (String url : new String[]{url(server.getAddress().getPort(), "/missing.m3u"), url(closedPort(), "/list.m3u")}) {
            // Cleared so each round sees only its own toast.
            ShadowToast.reset();
            download(activity, url);
            assertTrue(until(() -> ShadowToast.getLatestToast() != null, 10000));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed: "));
        }
        // No failure may close the screen.
        assertFalse(activity.isFinishing());
    }
}
