package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos;

/**
 * One video as the lists and the player see it. Every value is kept as the string it was read as:
 * duration and size are the MediaStore's millisecond and byte counts, except in hidden folders,
 * where the adapter hands in text that is already formatted.
 */
public class AD_VideoViewInfo_win {
    public String id;
    public String title;
    public String filePath;
    public String bucketName;
    public String dateTaken;
    public String duration;
    public String resolution;
    public String size;

    public AD_VideoViewInfo_win() {
    }

    public AD_VideoViewInfo_win(String title, String filePath, String duration, String bucketName, String resolution, String size) {
        this.title = title;
        this.filePath = filePath;
        this.duration = duration;
        this.bucketName = bucketName;
        this.resolution = resolution;
        this.size = size;
    }

    public AD_VideoViewInfo_win(String id, String title, String filePath, String bucketName, String dateTaken, String duration, String resolution, String size) {
        this(title, filePath, duration, bucketName, resolution, size);
        this.id = id;
        this.dateTaken = dateTaken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSize() {
        return size;
    }
}
