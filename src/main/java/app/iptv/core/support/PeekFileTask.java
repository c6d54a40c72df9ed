/*
 * Walks external storage recursively on AsyncTask's background thread and collects every file that
 * FileBrowser.isListed accepts, meaning names ending in .m3u or .m3u8 in any case. On the main
 * thread it then fills the activity's file_list with their names. A tapped row's PickedFile goes
 * to activity.returnFileObject.
 */
package app.iptv.core.support;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.iptv.core.model.PickedFile;

import com.bexinstudio.iptvplayer.R;
import com.example.iptv.activities.PeekFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the storage for playlist files in the background and lists them on the picker screen;
 * tapping one returns it.
 */
public class PeekFileTask extends AsyncTask<Void, Void, List<PickedFile>> {
    private final PeekFileActivity activity;

    public PeekFileTask(PeekFileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<PickedFile> doInBackground(Void... params) {
        List<PickedFile> found = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), found);
        return found;
    }

    private void scan(File dir, List<PickedFile> found) {
        // The filter also admits folders, which are descended into; listFiles gives null for an
        // unreadable folder, which just ends that branch.
        File[] entries = dir.listFiles(FileBrowser::isListed);
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            if (entry.isDirectory()) {
                scan(entry, found);
            } else {
                // The tree is flattened into one list in listFiles order, with no sorting.
                found.add(new PickedFile(entry.getName(), entry.getPath()));
            }
        }
    }

    @Override
    protected void onPostExecute(List<PickedFile> found) {
        List<String> names = new ArrayList<>();
        for (PickedFile file : found) {
            names.add(file.name);
        }
        ListView list = activity.findViewById(R.id.file_list);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.file_item_layout, R.id.tv_file_name, names));
        // found is the list the names were built from, in the same order, so position picks the
        // matching PickedFile.
        list.setOnItemClickListener((parent, view, position, id) -> activity.returnFileObject(found.get(position)));
    }
}
