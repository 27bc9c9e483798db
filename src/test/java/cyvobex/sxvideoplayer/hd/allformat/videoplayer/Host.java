package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Splash_exit.MainActivity;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.GlobalVar;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.Service.VideoService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;

import mediastore.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a device, which Robolectric lacks: real files with their MediaStore rows and
 * media info, the bound VideoService, granted permissions. Tests and the start example use it.
 */
public final class Host {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    static File file(String folder, String name, int bytes) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * A video file as a device reports it: metadata, playable media info and, unless its folder
     * is hidden by ".nomedia", a MediaStore row.
     */
    static File video(String folder, String name, long taken, int durationMs, int width, int height, int bytes) throws IOException {
        File file = file(folder, name, bytes);
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return new File(file.getParentFile(), ".nomedia").exists() ? file : listed(file, taken, durationMs, width + "x" + height);
    }

    /**
     * The file's MediaStore row, as a media scan writes it.
     */
    static File listed(File file, long taken, int durationMs, String resolution) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.RESOLUTION, resolution);
        app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * Hides a folder from the media scan: its ".nomedia" file is a row of type none.
     */
    static void hide(String folder) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, file(folder, ".nomedia", 0).getAbsolutePath());
        app().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    static File song(String name, String artist, int durationMs) throws IOException {
        File file = file("Music", name, 2048);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    /**
     * Makes bindService hand the app the real VideoService, as a device does.
     */
    static VideoService videoService() {
        VideoService service = Robolectric.setupService(VideoService.class);
        Intent intent = new Intent(app(), VideoService.class);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), VideoService.class), service.onBind(intent));
        return service;
    }

    /**
     * Robolectric's native graphics set up their JNI class references on first use, and that set-up
     * breaks when several threads reach it at once (Glide's decoders, an AsyncTask): the JVM aborts
     * with "JniConstants: Class not found". One NIO buffer copy on the test's own thread does the
     * set-up first; native-graphics tests call this before anything else.
     */
    static void nativeGraphics() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A fresh app state with the sample library, then home opened as a user opens it: the
     * launcher's Start.
     */
    static MainActivity_iloop home() throws IOException {
        sampleLibrary();
        return open();
    }

    /**
     * Home opened from the launcher on the library as it stands.
     */
    static MainActivity_iloop open() {
        ReflectionHelpers.setStaticField(GlobalVar.class, "instance", null);
        videoService();
        grantPermissions();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_start).performClick();
        return start(MainActivity_iloop.class, launcher);
    }

    /**
     * Builds the activity that the given one started last, checking that it is of that class.
     */
    static <T extends Activity> T start(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Videos in three folders, two more folders hidden by ".nomedia", and two songs.
     */
    static void sampleLibrary() throws IOException {
        mediaStore();
        video("Movies", "Holiday.mp4", 5000, 125000, 1920, 1080, 3 * 1024 * 1024 / 2);
        video("Movies", "Concert.mp4", 4000, 3725000, 1280, 720, 2 * 1024 * 1024);
        video("Camera", "Birthday.mp4", 3000, 61000, 640, 480, 512 * 1024);
        video("Camera", "Garden.mp4", 2500, 30000, 640, 480, 256 * 1024);
        video("Downloads", "Trailer.mp4", 2000, 90000, 1280, 720, 1024 * 1024);
        hide("Archive");
        video("Archive", "Old.mp4", 500, 15000, 320, 240, 128 * 1024);
        hide("Private");
        video("Private", "Secret.mp4", 1000, 45000, 854, 480, 768 * 1024);
        video("Private", "Diary.mp4", 900, 20000, 854, 480, 640 * 1024);
        song("Morning.mp3", "Aurora Band", 180000);
        song("Evening.mp3", "Dusk Trio", 200000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Host() {
    }
}
