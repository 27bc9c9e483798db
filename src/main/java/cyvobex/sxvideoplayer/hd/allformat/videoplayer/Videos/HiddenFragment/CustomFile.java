package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

/**
 * A file found by the hidden-folder scan. isImageFile is true when its folder holds a video.
 */
public class CustomFile {
    private final String name;
    private final String fullPath;
    private final String parent;
    private final boolean isImageFile;
    private final String duration;

    public CustomFile(String name, String fullPath, String parent, boolean isImageFile, String duration) {
        this.name = name;
        this.fullPath = fullPath;
        this.parent = parent;
        this.isImageFile = isImageFile;
        this.duration = duration;
    }

    public boolean isImageFile() {
        return isImageFile;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getDuration() {
        return duration;
    }
}
