/*
 * Turns a tap on the storage browser's list into either a new listing or a picked path.
 * fileEntries and fileList are the same objects the list's adapter shows and that
 * FileBrowser.showFolder refills in place. A folder tap, including the ".." row, writes its path
 * into the label and relists. A file tap passes its path to the FilePickListener.
 */
package app.iptv.core.support;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.iptv.core.callbacks.FilePickListener;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The storage browser's taps: a folder becomes the listing, a file is handed to the listener.
 */
public class FileBrowserClickListener implements AdapterView.OnItemClickListener {
    private final ArrayList<File> fileEntries;
    private final TextView path;
    private final File root;
    private final FileFilter filter;
    private final ArrayList<HashMap<String, Object>> fileList;
    private final ListView list;
    private final FilePickListener listener;

    public FileBrowserClickListener(ArrayList<File> fileEntries, TextView path, File root, FileFilter filter,
                                    ArrayList<HashMap<String, Object>> fileList, ListView list, FilePickListener listener) {
        this.fileEntries = fileEntries;
        this.path = path;
        this.root = root;
        this.filter = filter;
        this.fileList = fileList;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fileEntries directly, because showFolder adds each row to fileList and
        // fileEntries together, so adapter row i is entry i.
        File file = fileEntries.get(position);
        if (file.isDirectory()) {
            path.setText(file.getPath());
            // The cast requires the list's adapter to be a BaseAdapter; showFolder then calls
            // notifyDataSetChanged so the refilled rows appear.
            FileBrowser.showFolder(file, root, filter, fileList, fileEntries, (BaseAdapter) list.getAdapter());
        } else {
            listener.returnFilePath(file.getPath());
        }
    }
}
