/*
 * Exercises theme choice and the music tab of the home activity under Robolectric, starting from
 * the app that Host opens with its sample media. Choosing a theme saves a wallpaper and colour in
 * shared preferences and finishes the activity; the test then starts the next activity itself and
 * checks that the theme shows there, in dialogs, in the equalizer and after a fresh start. The
 * music tests go through songs(), which reloads the song list, and then check the sliding player
 * panel. touch() sends real touch events through the window, and frames() lets the panel's slides
 * settle before any state is read.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.NavigationDrawer.AD_EquilizerActivity_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Themes.AD_Theme_fragment;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_Frgment_tablayout_win;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The equalizer shadow from EqualizerTest lets the equalizer activity built in the theme test run
 * without a device equalizer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class ThemeMusicTest {

    /**
     * Compares the drawable resource id that the background was created from, not pixels, so it
     * only works for backgrounds set from a resource.
     */
    static int drawn(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * The colour resource is resolved against the activity, so the text colour check compares ARGB
     * values, not ids.
     */
    static void assertThemed(MainActivity_iloop home, int wallpaper, int color) {
        assertEquals(wallpaper, drawn(home.mainlayout));
        assertEquals(wallpaper, drawn(home.findViewById(R.id.sider_drawer)));
        assertEquals(ContextCompat.getColor(home, color), ((TextView) home.findViewById(R.id.text1)).getCurrentTextColor());
    }

    @Test
    public void chosenThemeShowsEverywhereAndStays() throws Exception {
        MainActivity_iloop home = Host.home();
        assertThemed(home, R.drawable.tt1, R.color.theme1);
        home.bottom_theme.performClick();
        // The tab switch commits the theme fragment asynchronously, and without idling theme_list
        // would not be found yet.
        Host.idle();
        ViewGroup themes = home.findViewById(R.id.theme_list);
        assertEquals(3, themes.getChildCount());

        // The second of the three entries (index 1) maps to tt2 and theme2, and applying it
        // finishes home instead of restyling it in place.
        themes.getChildAt(1).performClick();
        assertEquals(R.drawable.tt2, home.sharedPreferences.getInt("THEME_WALLPAPER", 0));
        assertEquals(R.color.theme2, home.sharedPreferences.getInt("THEME_COLOR", 0));
        assertTrue(home.isFinishing());
        // Host.start launches the activity that the finishing home asked for, and it opens on the
        // theme tab.
        MainActivity_iloop themed = Host.start(MainActivity_iloop.class, home);
        assertTrue(HomeShellTest.tab(themed) instanceof AD_Theme_fragment);
        assertThemed(themed, R.drawable.tt2, R.color.theme2);
        assertEquals(ContextCompat.getColor(home, R.color.theme2), themed.txt_bottom_theme.getCurrentTextColor());

        themed.bottom_video.performClick();
        // Opens the details dialog of the first video row, after the ad row at 0, to show that
        // dialogs also take the theme colour.
        VideoListsTest.details(VideoListsTest.row(VideoListsTest.list(themed, R.id.rec_AllVideo), 1));
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.btnok);
        assertEquals(ContextCompat.getColor(home, R.color.theme2), ok.getCurrentTextColor());
        AD_EquilizerActivity_win equalizer = Robolectric.buildActivity(AD_EquilizerActivity_win.class).setup().get();
        assertEquals(R.drawable.tt2, drawn(equalizer.findViewById(R.id.root_equa_lyt)));

        // A new process starts with the defaults in memory and reads the saved theme.
        ReflectionHelpers.setStaticField(ThemePreference.class, "themeColor", R.color.theme1);
        MainActivity_iloop again = Robolectric.buildActivity(MainActivity_iloop.class).setup().get();
        assertThemed(again, R.drawable.tt2, R.color.theme2);
        assertEquals(ContextCompat.getColor(home, R.color.theme2), again.txt_bottom_video.getCurrentTextColor());
    }

    static ListView songs(MainActivity_iloop home) {
        home.bottom_music.performClick();
        Host.idle();
        return home.findViewById(R.id.song_list);
    }

    @Test
    public void musicTabListsSongsAndPlaysOneInThePanel() throws Exception {
        MainActivity_iloop home = Host.home();
        ListView list = songs(home);
        // Host's media store holds two songs, and the rows show the file name and artist.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Evening.mp3", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Dusk Trio", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(first, 0, 0);
        // The player lives in a private field, so the test reads it by reflection to check
        // playback state.
        MediaPlayer player = ReflectionHelpers.getField(home, "musicPlayer");
        assertTrue(player.isPlaying());
        assertPanelShows(home, "Evening.mp3");

        View playPause = home.findViewById(R.id.song_play_pause);
        playPause.performClick();
        assertFalse(player.isPlaying());
        playPause.performClick();
        assertTrue(player.isPlaying());

        // A finger drags the panel open over home; the bar below it stays in view.
        touch(home, home.findViewById(R.id.song_title), -home.slidingUpPanelLayout.getHeight());
        frames(home);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, home.slidingUpPanelLayout.getPanelState());

        // The bottom bar lies below the panel: a finger on Theme or Video switches the tab and
        // hides the panel.
        touch(home, home.bottom_theme, 0);
        assertTrue(HomeShellTest.tab(home) instanceof AD_Theme_fragment);
        assertEquals(View.GONE, home.sliding_panel.getVisibility());
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, home.slidingUpPanelLayout.getPanelState());

        list = songs(home);
        // The second song (index 1) reopens the panel that the tab switch hid.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertPanelShows(home, "Morning.mp3");
        touch(home, home.bottom_video, 0);
        assertTrue(HomeShellTest.tab(home) instanceof AD_Frgment_tablayout_win);
        assertEquals(View.GONE, home.sliding_panel.getVisibility());
    }

    /**
     * Once the panel has slid into place, it shows the song and lies wholly above the bottom bar.
     */
    static void assertPanelShows(MainActivity_iloop home, String title) {
        frames(home);
        assertEquals(View.VISIBLE, home.sliding_panel.getVisibility());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, home.slidingUpPanelLayout.getPanelState());
        assertEquals(title, ((TextView) home.findViewById(R.id.song_title)).getText().toString());
        int[] panel = new int[2];
        int[] bar = new int[2];
        home.sliding_panel.getLocationInWindow(panel);
        home.bottom_video.getLocationInWindow(bar);
        // At least 56dp of the panel must show above the bar's top: at density 2 the panel's top
        // must sit 112 px or more above it.
        assertTrue(panel[1] + home.getResources().getDisplayMetrics().density * 56 <= bar[1]);
    }

    /**
     * Draws the window frame by frame between looper steps, as a screen does, so slides settle.
     */
    static void frames(MainActivity_iloop home) {
        View window = home.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Each of the 20 rounds runs the looper and then draws, which lets the panel's slide
        // advance step by step.
        for (int i = 0; i < 20; i++) {
            Host.idle();
            window.draw(new Canvas(frame));
        }
    }

    /**
     * A finger put down at the centre of the view and lifted dy pixels lower, dispatched to the
     * window: whatever covers the view receives it.
     */
    static void touch(MainActivity_iloop home, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, spread dy evenly: with dy -640 they reach -64, -128 and so on to
        // -640, and the up event comes at 150 ms.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs the click and slide work that the gesture posted.
        Host.idle();
    }

    @Test
    public void musicTabWithoutSongsShowsItsEmptyView() throws Exception {
        MainActivity_iloop home = Host.home();
        // Swapping in an empty media store after home is open works only because songs() reloads
        // the list when the tab is clicked.
        Host.mediaStore();
        ListView list = songs(home);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
