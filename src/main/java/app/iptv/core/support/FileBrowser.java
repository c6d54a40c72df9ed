package app.iptv.core.support;

import android.widget.BaseAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The storage browser's listing: which entries show, and in what order.
 */
public class FileBrowser {

    /** Accepts folders and playlist files. */
    public static boolean isListed(File file) {
        // Lower-casing makes the extension test case-insensitive, so b.M3U8 is listed too.
        String name = file.getName().toLowerCase();
        // Folders pass whatever their name, so empty folders are listed as well.
        return file.isDirectory() || name.endsWith(".m3u") || name.endsWith(".m3u8");
    }

    /**
     * Refills the lists with dir's entries that pass the filter, folders first and each group by
     * name; below root the first entry leads to the parent folder.
     */
    public static void showFolder(File dir, File root, FileFilter filter, ArrayList<HashMap<String, Object>> fileList,
                                  ArrayList<File> fileEntries, BaseAdapter adapter) {
        fileList.clear();
        fileEntries.clear();
        // File.equals compares path strings, so root must be spelled the way dir is built, or the
        // .. entry shows at root too.
        if (!dir.equals(root)) {
            add(dir.getParentFile(), "..", fileList, fileEntries);
        }
        // listFiles gives null for a missing or unreadable folder; the listing then holds only the
        // .. entry, if any.
        File[] entries = dir.listFiles(filter);
        if (entries != null) {
            // false sorts before true, so folders come first.
            Arrays.sort(entries, Comparator.comparing((File file) -> !file.isDirectory())
                    .thenComparing(File::getName, String.CASE_INSENSITIVE_ORDER));
            for (File entry : entries) {
                add(entry, entry.getName(), fileList, fileEntries);
            }
        }
        // A null adapter is allowed, for a fill made before the list has one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static void add(File file, String name, ArrayList<HashMap<String, Object>> fileList,
                            ArrayList<File> fileEntries) {
        // fileList and fileEntries grow together, so item i always describes fileEntries.get(i).
        HashMap<String, Object> item = new HashMap<>();
        item.put("Icon", file.isDirectory() ? "DIR" : "M3U");
        item.put("Name", name);
        fileList.add(item);
        fileEntries.add(file);
    }
}
