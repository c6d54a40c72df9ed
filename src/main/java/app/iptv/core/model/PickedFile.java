package app.iptv.core.model;

import java.io.Serializable;

/**
 * A playlist file found on the device, returned as the "file_obj" extra.
 */
public class PickedFile implements Serializable {
    public final String name;
    /**
     * PeekFileTask fills this with File.getPath, the full path to open.
     */
    public final String path;

    public PickedFile(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
