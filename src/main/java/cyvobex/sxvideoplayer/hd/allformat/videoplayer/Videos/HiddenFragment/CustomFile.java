/*
 * An immutable record of one file found by the hidden-folder scan: its name, full path, parent,
 * whether its folder holds a video, and a duration string. Getters expose the video-folder flag,
 * the full path and the duration.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

/**
 * A file found by the hidden-folder scan. isInVideoFolder is true when its folder holds a video.
 */
public class CustomFile {
    private final String name;
    private final String fullPath;
    private final String parent;
    private final boolean isInVideoFolder;
    private final String duration;

    public CustomFile(String name, String fullPath, String parent, boolean isInVideoFolder, String duration) {
        this.name = name;
        this.fullPath = fullPath;
        this.parent = parent;
        this.isInVideoFolder = isInVideoFolder;
        this.duration = duration;
    }

    public boolean isInVideoFolder() {
        return isInVideoFolder;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getDuration() {
        return duration;
    }
}
