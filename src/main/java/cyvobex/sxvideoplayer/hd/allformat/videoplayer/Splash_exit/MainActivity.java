package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Splash_exit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.MainActivity_iloop;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

/**
 * The start screen. Start opens home once the app may read the device's videos and music; home's
 * back key comes back here, and back here leaves the app.
 */
public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_MEDIA = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_splash);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    private static String[] mediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private void start() {
        for (String permission : mediaPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mediaPermissions(), REQUEST_MEDIA);
                return;
            }
        }
        // Finished, so that back on the next start screen leaves the app.
        startActivity(new Intent(this, MainActivity_iloop.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with no results: it is not asked again here.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0) {
            start();
        }
    }
}
