package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Music.ui_guli.activities_guli.base_guli;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

import java.io.IOException;

/**
 * Base of home: its content sits in a sliding panel layout whose panel shows the playing song.
 */
public abstract class AbsSlidingMusicPanelActivity_guli extends AppCompatActivity {
    private MediaPlayer musicPlayer;
    private TextView songTitle;
    private Button songPlayPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemePreference.load(this);
        setContentView(createContentView());
    }

    public abstract View createContentView();

    /**
     * Puts the layout in the main view of the sliding layout, under the music panel. Home's bottom
     * bar lies below the sliding layout, so the collapsed panel never covers it.
     */
    public View wrapSlidingMusicPanel(int layoutRes) {
        View wrapper = getLayoutInflater().inflate(R.layout.sliding_music_panel_layout, null);
        getLayoutInflater().inflate(layoutRes, (ViewGroup) wrapper.findViewById(R.id.content_container));
        songTitle = wrapper.findViewById(R.id.song_title);
        songPlayPause = wrapper.findViewById(R.id.song_play_pause);
        songPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                    songPlayPause.setText("Play");
                } else {
                    musicPlayer.start();
                    songPlayPause.setText("Pause");
                }
            }
        });
        return wrapper;
    }

    /**
     * Plays the song and shows the panel, collapsed, with its title.
     */
    public void playSong(String title, String path) {
        if (musicPlayer == null) {
            musicPlayer = new MediaPlayer();
        }
        try {
            musicPlayer.reset();
            musicPlayer.setDataSource(path);
            musicPlayer.prepare();
            musicPlayer.start();
        } catch (IOException e) {
            Log.e("MusicPanel", "cannot play " + path, e);
            return;
        }
        songTitle.setText(title);
        songPlayPause.setText("Pause");
        findViewById(R.id.sliding_panel).setVisibility(View.VISIBLE);
        ((SlidingUpPanelLayout) findViewById(R.id.sliding_layout)).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }
}
