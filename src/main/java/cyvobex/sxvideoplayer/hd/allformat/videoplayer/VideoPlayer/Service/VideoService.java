/*
 * Keeps one MediaPlayer for the whole life of the service and reuses it for every video: playVideo
 * resets it, loads GlobalVar's playing video, seeks and starts. Clients bind to the service, get
 * it through VideoBinder and then use the player directly. Output goes to whichever surface last
 * called setDisplay: either a screen's surface or the popup's, which showPopup adds to the window
 * manager as an overlay. releasePlayerView detaches that surface and removes the popup, and
 * onDestroy calls it before releasing the player.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.GlobalVar;

import java.io.IOException;

/**
 * Owns the one MediaPlayer that plays GlobalVar.playingVideo, either on the player screen's
 * surface or, in popup mode, in a floating window over other apps.
 */
public class VideoService extends Service {
    public MediaPlayer mediaPlayer;
    private WindowManager windowManager;
    private View popupView;

    /**
     * Binding hands clients this service object, through which they reach mediaPlayer and the play
     * methods.
     */
    public class VideoBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    private final IBinder binder = new VideoBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The playing video's path is a file path, or the URI string that another app handed in.
     */
    public void playVideo(int seekPosition, boolean popup) {
        String path = GlobalVar.getInstance().playingVideo.getFilePath();
        try {
            // reset returns the reused player to the idle state that setDataSource needs, whatever
            // state the previous video left it in.
            mediaPlayer.reset();
            // Strings with a scheme, such as content URIs, go through the context overload, which
            // can resolve them; plain paths are opened as files.
            if (path.contains("://")) {
                mediaPlayer.setDataSource(this, Uri.parse(path));
            } else {
                mediaPlayer.setDataSource(path);
            }
            // prepare blocks until the media is ready, so seekTo and start act on a loaded file.
            // If loading fails, the error is logged and the player is not started.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("VideoService", "cannot play " + path, e);
            return;
        }
        // The popup opens only after playback has started; on an error no window is added.
        if (popup) {
            showPopup();
        }
    }

    private void showPopup() {
        // Clears any earlier popup and surface first, so at most one overlay window exists at a
        // time.
        releasePlayerView();
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_video, null);
        ((SurfaceView) popupView.findViewById(R.id.popup_surface)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        popupView.findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                releasePlayerView();
            }
        });
        // From Android O onward an overlay must use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        float dp = getResources().getDisplayMetrics().density;
        // 240 by 135 dp is a 16:9 window, e.g. 720 by 405 px at density 3.0. FLAG_NOT_FOCUSABLE
        // sends key input to the app beneath it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams((int) (240 * dp), (int) (135 * dp),
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(popupView, params);
    }

    /**
     * Detaches the surface that last showed the video and closes the popup window, if one is open.
     */
    public void releasePlayerView() {
        // With a null display the player has no output until another surface calls setDisplay.
        mediaPlayer.setDisplay(null);
        if (popupView != null) {
            windowManager.removeView(popupView);
            popupView = null;
        }
    }

    @Override
    public void onDestroy() {
        // The popup window is removed before the player is released, so no overlay outlives the
        // service.
        releasePlayerView();
        mediaPlayer.release();
        super.onDestroy();
    }
}
