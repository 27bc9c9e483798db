package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

/**
 * A hidden folder, named by the path of its ".nomedia" entry.
 */
public class AD_HideVideo {
    private final String filePath;
    private final String duration;

    public AD_HideVideo(String filePath, String duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
