package cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.Service.VideoService;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.util.List;

/**
 * Player state shared by the lists, home and the player screen.
 */
public class GlobalVar {
    private static GlobalVar instance;

    public AD_VideoViewInfo_win playingVideo;
    public List<AD_VideoViewInfo_win> videoItemsPlaylist;
    // The list a row was tapped in; the player steps through it with previous and next.
    public List<Object> dataset;
    public boolean isOpenFromIntent;
    public VideoService videoService;
    public int seekPosition;

    public static GlobalVar getInstance() {
        if (instance == null) {
            instance = new GlobalVar();
        }
        return instance;
    }
}
