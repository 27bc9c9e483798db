package cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.kxUtil;

public class kxUtils {

    /**
     * The last segment of a path or URI, e.g. "file:///sdcard/Movies/a.mp4" gives "a.mp4".
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
