/*
 * Drives the home screen MainActivity_iloop and the launcher MainActivity as a user does. It
 * covers Start and its media permission request, switching tabs from the bottom bar, reopening
 * home from the side drawer, and leaving with Back. Home is reached through Host.home, which
 * builds the sample library, binds VideoService, grants permissions and follows the launcher's
 * started intent. The static helpers read the selected tab from R.id.container and press the
 * toolbar's buttons. The class runs with EqualizerTest's DeviceEqualizer shadow, which the
 * equalizer screen built in the drawer test uses.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads.MyService;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Music.ui_guli.fragments.mainactivity.library_guli.LibraryFragment_guli;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.NavigationDrawer.AD_EquilizerActivity_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Splash_exit.MainActivity;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Themes.AD_Theme_fragment;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.Service.VideoService;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_Frgment_tablayout_win;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class HomeShellTest {

    static Fragment tab(MainActivity_iloop home) {
        // The fragment currently in R.id.container is the tab that is shown.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static int color(MainActivity_iloop home, int res) {
        return ContextCompat.getColor(home, res);
    }

    /**
     * Clicks each ImageButton child of the toolbar, which includes the navigation button that
     * opens the side drawer.
     */
    static void openDrawer(MainActivity_iloop home) {
        ViewGroup toolbar = home.toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void startOpensHomeOnTheVideoTab() throws Exception {
        MainActivity_iloop home = Host.home();

        assertTrue(tab(home) instanceof AD_Frgment_tablayout_win);
        assertEquals("Video", home.toolbar.getTitle().toString());
        // The selected tab's label is tinted theme1 and the others white.
        assertEquals(color(home, R.color.theme1), home.txt_bottom_video.getCurrentTextColor());
        assertEquals(color(home, R.color.white), home.txt_bottom_music.getCurrentTextColor());
        // The drawer starts INVISIBLE rather than GONE, while the sliding panel starts GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.sider_drawer).getVisibility());
        assertEquals("Version 1.0", ((TextView) home.findViewById(R.id.txtversion)).getText().toString());
        assertEquals(View.GONE, home.sliding_panel.getVisibility());
    }

    @Test
    public void startAsksForMediaPermissionBeforeOpeningHome() {
        // No permission is granted here, unlike in Host.open, so Start must ask for
        // READ_MEDIA_VIDEO before opening home.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_start).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertTrue(request.requestedPermissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO));
        // Robolectric records the permission request as a started activity with this action.
        // Reading it here takes it off the queue, so the next started activity read is home.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launcher).getNextStartedActivity().getAction());

        shadowOf(launcher).grantPermissions(request.requestedPermissions);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Robolectric does not call back on
        // its own, so the answer is delivered by hand.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(MainActivity_iloop.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes once it has started home.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void bottomBarSwitchesTabsAndTint() throws Exception {
        MainActivity_iloop home = Host.home();

        home.bottom_music.performClick();
        // Lets the fragment transaction run on the main looper before the container is read.
        Host.idle();
        assertTrue(tab(home) instanceof LibraryFragment_guli);
        assertEquals("Music", home.toolbar.getTitle().toString());
        assertEquals(color(home, R.color.theme1), home.txt_bottom_music.getCurrentTextColor());
        assertEquals(color(home, R.color.white), home.txt_bottom_video.getCurrentTextColor());

        home.bottom_theme.performClick();
        Host.idle();
        assertTrue(tab(home) instanceof AD_Theme_fragment);
        assertEquals("Theme", home.toolbar.getTitle().toString());
        assertEquals(color(home, R.color.theme1), home.txt_bottom_theme.getCurrentTextColor());
        assertEquals(color(home, R.color.white), home.txt_bottom_music.getCurrentTextColor());

        home.bottom_video.performClick();
        Host.idle();
        assertTrue(tab(home) instanceof AD_Frgment_tablayout_win);
        assertEquals(color(home, R.color.theme1), home.txt_bottom_video.getCurrentTextColor());
    }

    @Test
    public void drawerItemsReopenHomeOnTheirTab() throws Exception {
        MainActivity_iloop home = Host.home();
        openDrawer(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.sider_drawer).getVisibility());

        // items and tabs are paired by index: each drawer item restarts home, and the new home
        // must show the matching tab.
        int[] items = {R.id.music, R.id.Themes, R.id.allvid};
        Class<?>[] tabs = {LibraryFragment_guli.class, AD_Theme_fragment.class, AD_Frgment_tablayout_win.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            // Host.start checks that the click started MainActivity_iloop and builds that activity
            // from the same intent.
            MainActivity_iloop next = Host.start(MainActivity_iloop.class, home);
            assertEquals(tabs[i], tab(next).getClass());
            // The new home reads the requested tab and leaves "SET FREGMENT" as an empty string,
            // not as a removed key.
            assertEquals("", next.sharedPreferences.getString("SET FREGMENT", null));
        }

        home.findViewById(R.id.Equilizer).performClick();
        // Equalizer closes the drawer before starting its screen, and Host.start then checks that
        // the screen is AD_EquilizerActivity_win.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.sider_drawer).getVisibility());
        Host.start(AD_EquilizerActivity_win.class, home);
    }

    @Test
    public void backStopsServicesAndReturnsToTheLauncher() throws Exception {
        MainActivity_iloop home = Host.home();
        home.onBackPressed();

        // Stopped services are read in the order they were stopped: MyService first, then
        // VideoService.
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(VideoService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Back from home starts the launcher again, and Back on the launcher finishes it.
        MainActivity launcher = Host.start(MainActivity.class, home);

        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }
}
