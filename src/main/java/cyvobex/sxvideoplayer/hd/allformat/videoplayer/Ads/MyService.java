package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The ad service that home stops when the user leaves it.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
