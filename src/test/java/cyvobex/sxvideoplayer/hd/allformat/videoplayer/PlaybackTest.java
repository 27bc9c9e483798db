/*
 * Plays videos through the one VideoService that GlobalVar holds. It covers taps on rows in the
 * all-videos list, a folder and the hidden list, the floating popup with and without overlay
 * permission, and video URIs sent to home by another app. Each test reaches home through
 * Host.home, so the service bound there is the one later read through GlobalVar. playing() reads
 * the shadow MediaPlayer's data source to tell which file is loaded. Some tests set GlobalVar's
 * videoService to null to act as a service that has not connected yet.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.GlobalVar;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.PlayVideoActivity;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.Service.VideoService;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment.AD_Micromp_FolderVideosActivity_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment.AD_AllHideVideo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    static VideoService service() {
        // Reads the field each time rather than keeping it, because tests set it to null and
        // expect it to be set again.
        return GlobalVar.getInstance().videoService;
    }

    static DataSource playing() {
        // The source last given to the service's MediaPlayer, which these tests compare against
        // the expected file's data source.
        return shadowOf(service().mediaPlayer).getDataSource();
    }

    static DataSource file(String folder, String name) {
        return DataSource.toDataSource(VideoListsTest.movie(folder, name).getPath());
    }

    static List<View> windows(Context context) {
        // The views added through this context's WindowManager; the tests take the last one as the
        // newest popup.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Taps a row after the list has rebound its rows, as scrolling does.
     */
    static PlayVideoActivity tap(Activity list, int listId, int position) {
        RecyclerView rows = VideoListsTest.list(list, listId);
        // Rebinds the rows first, so the click reaches the listener set at bind time, as after
        // scrolling.
        rows.getAdapter().notifyDataSetChanged();
        VideoListsTest.row(rows, position).findViewById(R.id.mainrelative).performClick();
        // Playback starts in the service before the player screen is built, so isPlaying is
        // checked before Host.start.
        assertTrue(service().mediaPlayer.isPlaying());
        return Host.start(PlayVideoActivity.class, list);
    }

    static String title(PlayVideoActivity player) {
        return ((TextView) player.findViewById(R.id.video_title)).getText().toString();
    }

    @Test
    public void tappedVideoPlaysWithItsListAsPlaylist() throws Exception {
        MainActivity_iloop home = Host.home();
        // Row 2 of the all-videos list is Concert.mp4, and all five rows of that list become
        // GlobalVar's dataset.
        PlayVideoActivity player = tap(home, R.id.rec_AllVideo, 2);
        assertEquals("Concert.mp4", title(player));
        assertEquals(5, GlobalVar.getInstance().dataset.size());
        assertEquals(file("Movies", "Concert.mp4"), playing());

        // Next moves to the following list entry, Birthday.mp4 in Camera, and Prev returns to
        // Concert.mp4.
        player.findViewById(R.id.btn_next).performClick();
        assertEquals("Birthday.mp4", title(player));
        assertEquals(file("Camera", "Birthday.mp4"), playing());
        player.findViewById(R.id.btn_prev).performClick();
        assertEquals("Concert.mp4", title(player));
        // Play/pause toggles the service's player, first to paused and then back to playing.
        player.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(service().mediaPlayer.isPlaying());
        player.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(service().mediaPlayer.isPlaying());

        // Folder row 2 opens Camera. Its two videos become the playlist, and row 1 is Garden.mp4.
        VideoListsTest.row(VideoListsTest.list(home, R.id.rec_AllFolder), 2).performClick();
        AD_Micromp_FolderVideosActivity_win folder = Host.start(AD_Micromp_FolderVideosActivity_win.class, home);
        player = tap(folder, R.id.gridView, 1);
        assertEquals("Garden.mp4", title(player));
        assertEquals(2, GlobalVar.getInstance().dataset.size());
        assertEquals(file("Camera", "Garden.mp4"), playing());

        // Page 2 of home lists hidden folders, and row 2 opens Private. The expected file comes
        // from playingVideo, so the checks hold whichever of Secret.mp4 and Diary.mp4 is row 0.
        VideoListsTest.page(home, 2);
        VideoListsTest.row(VideoListsTest.list(home, R.id.gridView), 2).performClick();
        AD_AllHideVideo hidden = Host.start(AD_AllHideVideo.class, home);
        player = tap(hidden, R.id.recyclerview1, 0);
        assertEquals(2, GlobalVar.getInstance().dataset.size());
        File shown = new File(GlobalVar.getInstance().playingVideo.getFilePath());
        assertEquals(file("Private", shown.getName()), playing());
        assertEquals(shown.getName(), title(player));
    }

    @Test
    public void tapBeforeTheServiceConnectsOpensNothing() throws Exception {
        MainActivity_iloop home = Host.home();
        VideoListsTest.row(VideoListsTest.list(home, R.id.rec_AllFolder), 2).performClick();
        AD_Micromp_FolderVideosActivity_win folder = Host.start(AD_Micromp_FolderVideosActivity_win.class, home);
        VideoListsTest.page(home, 2);
        VideoListsTest.row(VideoListsTest.list(home, R.id.gridView), 2).performClick();
        AD_AllHideVideo hidden = Host.start(AD_AllHideVideo.class, home);

        // Set to null only after the folder and hidden screens are built. With no service, each
        // list's tap opens no player, so none of the three activities records a started activity.
        GlobalVar.getInstance().videoService = null;
        VideoListsTest.page(home, 0);
        VideoListsTest.row(VideoListsTest.list(home, R.id.rec_AllVideo), 1).findViewById(R.id.mainrelative).performClick();
        VideoListsTest.row(VideoListsTest.list(folder, R.id.gridView), 0).findViewById(R.id.mainrelative).performClick();
        VideoListsTest.row(VideoListsTest.list(hidden, R.id.recyclerview1), 0).findViewById(R.id.mainrelative).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals(null, shadowOf(folder).getNextStartedActivity());
        assertEquals(null, shadowOf(hidden).getNextStartedActivity());
    }

    @Test
    public void popupPlaysInAFloatingWindowThatClosesPlayback() throws Exception {
        MainActivity_iloop home = Host.home();
        // Tapping row 4 loads Birthday.mp4, and showFloatingView with true then plays it in a
        // window added by the service.
        VideoListsTest.row(VideoListsTest.list(home, R.id.rec_AllVideo), 4).findViewById(R.id.mainrelative).performClick();
        home.showFloatingView(home, true);

        assertTrue(service().mediaPlayer.isPlaying());
        assertEquals(file("Camera", "Birthday.mp4"), playing());
        View popup = windows(service()).get(windows(service()).size() - 1);
        assertTrue(popup.findViewById(R.id.popup_surface) != null);

        // Close both stops playback and removes the popup's window.
        popup.findViewById(R.id.popup_close).performClick();
        assertFalse(service().mediaPlayer.isPlaying());
        assertFalse(windows(service()).contains(popup));
    }

    @Test
    public void popupWithoutOverlayPermissionAsksForIt() throws Exception {
        MainActivity_iloop home = Host.home();
        // playingVideo is set by hand, with duration, resolution and size as strings, so the popup
        // has a video without a row being tapped.
        GlobalVar.getInstance().playingVideo = new AD_VideoViewInfo_win(
                "Trailer.mp4", VideoListsTest.movie("Downloads", "Trailer.mp4").getPath(), "90000", "Downloads", "1280x720", "1048576");
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays disallowed, passing false neither asks for the permission nor plays.
        home.showFloatingView(home, false);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertFalse(service().mediaPlayer.isPlaying());

        // Passing true asks for the permission by opening the overlay settings screen for this
        // package, started for a result.
        home.showFloatingView(home, true);
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + home.getPackageName(), ask.getData().toString());
        // Refused: no popup.
        shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(service().mediaPlayer.isPlaying());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code does not decide: the same RESULT_CANCELED now opens the popup, because
        // canDrawOverlays reports true at the time the result arrives.
        shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(service().mediaPlayer.isPlaying());
        assertEquals(file("Downloads", "Trailer.mp4"), playing());
    }

    static Intent view(File file) {
        // The URI data source is registered on its own, since it is a different DataSource from
        // the plain-path one that Host registers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(90000, 0));
        return new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), Host.app(), MainActivity_iloop.class);
    }

    @Test
    public void videoFromAnotherAppPlaysInThePopup() throws Exception {
        Host.home();
        File trailer = VideoListsTest.movie("Downloads", "Trailer.mp4");

        // The service is not connected yet: playback waits for the connection.
        GlobalVar.getInstance().videoService = null;
        // onCreate sets isOpenFromIntent. Idling lets the service connection arrive, after which
        // the pending video plays and the flag is cleared.
        MainActivity_iloop opened = Robolectric.buildActivity(MainActivity_iloop.class, view(trailer)).create().get();
        assertTrue(GlobalVar.getInstance().isOpenFromIntent);
        Host.idle();
        assertFalse(GlobalVar.getInstance().isOpenFromIntent);
        assertEquals("Trailer.mp4", GlobalVar.getInstance().playingVideo.getTitle());
        assertEquals(DataSource.toDataSource(Host.app(), Uri.fromFile(trailer)), playing());
        assertTrue(service().mediaPlayer.isPlaying());
        assertTrue(windows(service()).get(windows(service()).size() - 1).findViewById(R.id.popup_close) != null);
        // Home finishes after handing the video to the popup.
        assertTrue(opened.isFinishing());

        // The service is already connected: it plays at once.
        File concert = VideoListsTest.movie("Movies", "Concert.mp4");
        opened = Robolectric.buildActivity(MainActivity_iloop.class, view(concert)).create().get();
        assertEquals(DataSource.toDataSource(Host.app(), Uri.fromFile(concert)), playing());
        // The playlist holds only the video that was opened.
        assertEquals(1, GlobalVar.getInstance().videoItemsPlaylist.size());
        assertTrue(opened.isFinishing());

        // Without the overlay permission it stays to hear the answer to its request.
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, home stays open for the settings result. Once overlays are
        // allowed, that result plays the trailer in a new popup.
        opened = Robolectric.buildActivity(MainActivity_iloop.class, view(trailer)).create().get();
        assertFalse(opened.isFinishing());
        Intent ask = shadowOf(opened).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(opened).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(DataSource.toDataSource(Host.app(), Uri.fromFile(trailer)), playing());
        assertTrue(windows(service()).get(windows(service()).size() - 1).findViewById(R.id.popup_close) != null);
    }
}
