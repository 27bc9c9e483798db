package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment;

/**
 * One folder entry: the bucket name and the folder's path on disk.
 */
public class AD_FolderViewInfo {
    public String folderName;
    public String filePath;

    public AD_FolderViewInfo(String folderName, String filePath) {
        this.folderName = folderName;
        this.filePath = filePath;
    }
}
