/*
 * Lets the user choose an IPTV playlist either from device storage or by downloading it from a
 * URL, then returns the choice to the calling activity as a result and finishes. The options menu,
 * which the floating button also opens, offers both routes. The storage route first needs storage
 * permission; once it is granted, it shows a folder browser in a dialog whose list, path label and
 * entry lists are shared with a FileBrowserClickListener. A chosen path comes back through
 * returnFilePath, a finished download through returnDownloadedPath, and errors through onError as
 * a toast. Results carry either a "file_path" string extra or a "file_obj" PickedFile extra.
 */
package com.example.iptv.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.iptv.core.callbacks.FilePickListener;
import app.iptv.core.download.FileDownloader;
import app.iptv.core.model.PickedFile;
import app.iptv.core.support.FileBrowser;
import app.iptv.core.support.FileBrowserClickListener;
import app.iptv.core.support.PeekFileTask;

import com.bexinstudio.iptvplayer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;

public class PeekFileActivity extends AppCompatActivity implements FilePickListener, FileDownloader.DownloadListener {
    /**
     * Kept so returnFilePath can dismiss the storage browser; it stays null until that dialog is
     * first built and is replaced each time the menu item is chosen again.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peek_file);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        // The button has no action of its own; it opens the same options menu the toolbar shows,
        // so both routes live in onOptionsItemSelected.
        fab.setOnClickListener((view) -> openOptionsMenu());
        // Started on every creation, including after a rotation, since nothing here checks
        // savedInstanceState.
        new PeekFileTask(this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null)
            return false;
        int itemId = item.getItemId();
        if (itemId == R.id.action_select_file) {
            boolean hasPermission;
            // Runtime permission checks exist only from Android 6.0 (API 23); on older versions
            // the install-time grant is enough, so the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPermission = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            } else {
                hasPermission = true;
            }
            if (!hasPermission) {
                String[] permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // 282 is the request code that onRequestPermissionsResult matches, so change both
                // together; no browser opens on this path, and the user picks the menu item again
                // after granting.
                ActivityCompat.requestPermissions(this, permission, 282);
            } else {
                // Browsing starts at the root of primary external storage, and the same File is
                // also handed to the click listener.
                String root = Environment.getExternalStorageDirectory().getPath();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = "Choice " + "\"" + "IPtv" + "\"" + " file";
                builder.setTitle(title);

                LinearLayout layout = new LinearLayout(this);
                layout.setPadding(8, 8, 8, 8);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView path = new TextView(this);
                ListView list = new ListView(this);

                // The same filter is used for the first listing and is given to the click
                // listener.
                final FileFilter FILTER = FileBrowser::isListed;
                final File defaultFile = new File(root);
                path.setText(defaultFile.getPath());

                // fileList feeds the adapter and must hold maps keyed "Icon" and "Name", the two
                // columns the SimpleAdapter below binds. Both lists, the path label and the
                // ListView are passed to the click listener, so it works on the same objects the
                // dialog shows.
                final ArrayList<HashMap<String, Object>> fileList = new ArrayList<>();
                final ArrayList fileEntries = new ArrayList<>();

                FileBrowserClickListener itemClickListener = new FileBrowserClickListener(fileEntries, path, defaultFile, FILTER, fileList, list, PeekFileActivity.this);
                // The first listing is built before the adapter is attached, so the dialog opens
                // already showing the root folder's entries.
                FileBrowser.showFolder(defaultFile, defaultFile, FILTER, fileList, fileEntries, null);
                list.setAdapter(new SimpleAdapter(this, fileList,
                        R.layout.file_item_layout, new String[]{"Icon", "Name"},
                        new int[]{R.id.tv_file_icon, R.id.tv_file_name}));
                list.setOnItemClickListener(itemClickListener);
                layout.addView(path);
                layout.addView(list);
                builder.setView(layout);
                // Back or an outside tap closes the dialog; picking a file closes it in
                // returnFilePath.
                dialog = builder.create();
                dialog.show();
            }
            return true;

        } else if (itemId == R.id.action_url) {
            EditText input_url = new EditText(this);
            input_url.setHint("https://exmaple.com/file.m3u");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(input_url);
            builder.setTitle("Download IPTV files");
            builder.setMessage("Input IPTV File Url :");
            DialogInterface.OnClickListener onPositive = (dialogInterface, i) -> {
                String url = input_url.getText().toString();
                // A download starts only for a non-empty entry; builder buttons close the dialog
                // after any click, so an empty entry just closes it with no download.
                if (!TextUtils.isEmpty(url)) {
                    dialogInterface.dismiss();
                    new FileDownloader(this, this, url, this);
                }
            };
            builder.setPositiveButton("Download", onPositive);
            builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.create().show();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 282) {
            // Both requested permissions must be granted; a result array shorter than two, for
            // example an interrupted request that comes back empty, counts as denied.
            boolean granted = grantResults.length > 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                Toast.makeText(this, "Please accept permission to select iptv file", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike the path callbacks, this sends a PickedFile under "file_obj", so the caller has to
     * check which extra is present.
     */
    public void returnFileObject(PickedFile file) {
        setResult(Activity.RESULT_OK,
                new Intent().putExtra("file_obj", file));
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void returnFilePath(final String path) {
        // Back or an outside tap may already have closed the dialog, so it is dismissed only while
        // showing; finishing with it still on screen would leak its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Uses the same "file_path" extra as returnDownloadedPath, so the caller cannot tell a
        // local pick from a download.
        setResult(Activity.RESULT_OK,
                new Intent().putExtra("file_path", path));
        finish();
    }

    @Override
    public void returnDownloadedPath(String path) {
        setResult(Activity.RESULT_OK,
                new Intent().putExtra("file_path", path));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_peek_file, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onError(String msg) {
        // Only a toast is shown and the activity stays open, so the user can try another URL or a
        // local file.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
