/*
 * Drives playback that lives in VideoService and never creates a player of its own. It reaches the
 * service's MediaPlayer through the GlobalVar singleton, so videoService and playingVideo must be
 * set before this screen starts. Its surface is attached to that player when the surface is
 * created, and detached through releasePlayerView when it is destroyed. Previous and next pick a
 * neighbour of playingVideo in GlobalVar.dataset, make it the playing video and ask the service to
 * play it from the start.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

/**
 * The player screen: shows the service's video on a surface, with its title, play/pause and
 * previous/next through the list the video was picked from (GlobalVar.dataset).
 */
public class PlayVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    GlobalVar mGlobalVar = GlobalVar.getInstance();
    TextView videoTitle;
    Button btnPlayPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_play_video);
        videoTitle = findViewById(R.id.video_title);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        ((SurfaceView) findViewById(R.id.video_surface)).getHolder().addCallback(this);
        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button checks the player's live state instead of its own label, so a tap
                // does the right thing after a step has restarted playback.
                MediaPlayer player = mGlobalVar.videoService.mediaPlayer;
                if (player.isPlaying()) {
                    player.pause();
                    btnPlayPause.setText("Play");
                } else {
                    player.start();
                    btnPlayPause.setText("Pause");
                }
            }
        });
        findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        videoTitle.setText(mGlobalVar.playingVideo.getTitle());
    }

    /**
     * Moves to the entry that many places away in the dataset; nothing happens past either end.
     */
    private void step(int by) {
        // indexOf relies on equals, which AD_VideoViewInfo_win does not override, so only the same
        // object matches. A video that is not in the dataset gives -1: next then moves to index 0
        // (-1 + 1), and previous gives -2 and stops.
        int index = mGlobalVar.dataset.indexOf(mGlobalVar.playingVideo) + by;
        if (index < 0 || index >= mGlobalVar.dataset.size()) {
            return;
        }
        mGlobalVar.playingVideo = (AD_VideoViewInfo_win) mGlobalVar.dataset.get(index);
        // Position 0 with no popup starts the new video from its beginning.
        mGlobalVar.videoService.playVideo(0, false);
        videoTitle.setText(mGlobalVar.playingVideo.getTitle());
        btnPlayPause.setText("Pause");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback may already be running; this only routes the picture onto this screen's
        // surface.
        mGlobalVar.videoService.mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching keeps the player from drawing to a surface that is gone; the call also closes
        // any open popup.
        mGlobalVar.videoService.releasePlayerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the player stops the sound too.
        if (isFinishing() && mGlobalVar.videoService.mediaPlayer.isPlaying()) {
            mGlobalVar.videoService.mediaPlayer.pause();
        }
    }
}
