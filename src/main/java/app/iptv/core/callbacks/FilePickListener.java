package app.iptv.core.callbacks;

/**
 * Receives the path of a file picked in the storage browser.
 */
public interface FilePickListener {
    /**
     * FileBrowserClickListener calls this only for entries that are not folders.
     */
    void returnFilePath(String path);
}
