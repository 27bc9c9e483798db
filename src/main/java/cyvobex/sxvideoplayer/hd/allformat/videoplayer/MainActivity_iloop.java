/*
 * Runs the app's main screen, which swaps a video list, a music library or a theme screen into one
 * container. The bottom bar, the side drawer, or a one-shot "SET FREGMENT" preference read at
 * startup picks which screen shows. It also starts and binds VideoService. When launched with a
 * VIEW intent, it puts a one-item playlist on the GlobalVar instance and, once the service is
 * reachable, plays it and tries to move it into a floating popup, which needs the overlay
 * permission on API 23 and up. When online, navigation first requests an interstitial ad and opens
 * the target only from the ad's fail, dismiss or empty callbacks.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adsdemo.AdmobAds;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads.Constant;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads.MyService;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Music.ui_guli.activities_guli.base_guli.AbsSlidingMusicPanelActivity_guli;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Music.ui_guli.fragments.mainactivity.library_guli.LibraryFragment_guli;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.NavigationDrawer.AD_EquilizerActivity_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Splash_exit.MainActivity;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Themes.AD_Theme_fragment;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.GlobalVar;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.Service.VideoService;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.kxUtil.kxUtils;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_Frgment_tablayout_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;

public class MainActivity_iloop extends AbsSlidingMusicPanelActivity_guli {
    @BindView(R.id.bottom_music)
    LinearLayout bottom_music;
    @BindView(R.id.bottom_video)
    LinearLayout bottom_video;
    @BindView(R.id.bottom_theme)
    LinearLayout bottom_theme;
    @BindView(R.id.img_bottom_music)
    ImageView img_bottom_music;
    @BindView(R.id.img_bottom_theme)
    ImageView img_bottom_theme;
    @BindView(R.id.img_bottom_video)
    ImageView img_bottom_video;
    @BindView(R.id.txt_bottom_music)
    TextView txt_bottom_music;
    @BindView(R.id.txt_bottom_theme)
    TextView txt_bottom_theme;
    @BindView(R.id.txt_bottom_video)
    TextView txt_bottom_video;
    /**
     * Layout params of the app bar, captured once in onCreate; hideAppBar_Toolbar changes their
     * height and applies them again.
     */
    CoordinatorLayout.LayoutParams params;
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * banner_250 receives the native banner loaded in onCreate; sider_drawer gets the stored
     * THEME_WALLPAPER drawable as its background.
     */
    RelativeLayout sider_drawer, banner_250;
    AdmobAds admobAds;
    /**
     * Drawer rows, looked up after SlidingRootNav has injected R.layout.menu_left_drawer; each
     * opens its target through loadadmobads.
     */
    private RelativeLayout allvid, music, Themes, Equilizer;
    AppBarLayout appBarLayout;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.sliding_panel)
    FrameLayout sliding_panel;
    private SlidingRootNav slidingRootNav;
    SharedPreferences sharedPreferences;
    ThemePreference util;
    CoordinatorLayout mainlayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initService runs right after binding views, so the bind request is already out when the
        // VIEW-intent check below reads videoService.
        ButterKnife.bind(this);
        initService();

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // The intent's data URI, as a string, becomes the file path; the title is derived from
            // that same string.
            String supportedVideoPath = getIntent().getData().toString();

            mGlobalVar.playingVideo = new AD_VideoViewInfo_win();
            mGlobalVar.playingVideo.setFilePath(supportedVideoPath);
            mGlobalVar.playingVideo.setTitle(kxUtils.getFileNameFromPath(supportedVideoPath));

            // A playlist of exactly this one video makes index 0, passed to playVideo below and in
            // onServiceConnected, refer to it.
            mGlobalVar.videoItemsPlaylist = new ArrayList<>();
            mGlobalVar.videoItemsPlaylist.add(mGlobalVar.playingVideo);

            // Before the service connection arrives, the flag defers playback to
            // onServiceConnected; once the service exists it plays now and this activity closes,
            // unless it waits for the answer to the overlay permission request.
            if (mGlobalVar.videoService == null) {
                mGlobalVar.isOpenFromIntent = true;
            } else {
                mGlobalVar.videoService.playVideo(0, false);
                showFloatingView(this, true);
                if (!isAskingOverlayPermission) {
                    finish();
                }
            }
        }


        // MySharedPref holds the one-shot screen choice written by the drawer rows and the
        // drawer's theme values.
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        admobAds = new AdmobAds(this);
        banner_250 = findViewById(R.id.banner_250);
        admobAds.Load250NativeBanner(this, banner_250);
        mainlayout = findViewById(R.id.mainlayout);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Video");
        // The cast requires the app bar to sit directly in a CoordinatorLayout; any other parent
        // makes this a ClassCastException.
        params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The music panel starts overlaid and gone, the same state hideSlidingPanel restores.
        slidingUpPanelLayout.setOverlayed(true);
        sliding_panel.setVisibility(View.GONE);
        // An empty or unknown value falls to the last branch and shows the video screen. Each
        // matching branch clears the key with a synchronous commit, so a later plain launch shows
        // video again.
        String Whichfragment = sharedPreferences.getString("SET FREGMENT", "");
        // Both values are resource ids stored as ints, defaulting to R.drawable.tt1 and
        // R.color.theme1. They colour only the drawer, while the main background and the bottom
        // bar use ThemePreference's static getters.
        int themeWallpaper = sharedPreferences.getInt("THEME_WALLPAPER", R.drawable.tt1);
        int theme_color = sharedPreferences.getInt("THEME_COLOR", R.color.theme1);
        util = new ThemePreference();
        mainlayout.setBackgroundResource(ThemePreference.getThemeWallpaper());

        if (Whichfragment.equals("VideoFragment")) {
            toolbar.setTitle("Video");
            selectColorVideo();
            openFragment(AD_Frgment_tablayout_win.newInstance("", ""));
            sharedPreferences.edit().putString("SET FREGMENT", "").commit();

        } else if (Whichfragment.equals("MusicFragment")) {
            toolbar.setTitle("Music");
            selectColorMusic();
            openFragment(LibraryFragment_guli.newInstance("", ""));
            sharedPreferences.edit().putString("SET FREGMENT", "").commit();
        } else if (Whichfragment.equals("ThemeFragment")) {
            toolbar.setTitle("Theme");
            openFragment(AD_Theme_fragment.newInstance("", ""));
            selectColorTheme();
            sharedPreferences.edit().putString("SET FREGMENT", "").commit();

        } else {
            selectColorVideo();
            openFragment(AD_Frgment_tablayout_win.newInstance("", ""));
        }

        // The ids passed from the bottom bar are the ones CallIntentNavigation handles: 1 for
        // video, 2 for music, 4 for theme.
        bottom_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobadsonNavigation(1);

            }
        });
        bottom_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the music tab is tinted before the ad. The video and theme tabs turn white
                // later, when CallIntentNavigation runs selectColorMusic.
                img_bottom_music.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
                txt_bottom_music.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
                loadadmobadsonNavigation(2);

            }
        });
        bottom_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobadsonNavigation(4);

            }
        });

        // The menu is unlocked and starts closed unless savedInstanceState restores it. The
        // content ignores touches while the menu is open, and the toolbar gets the toggle.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuLocked(false)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer).inject();
        toolbar.setNavigationIcon(R.drawable.side_menu);

        sider_drawer = findViewById(R.id.sider_drawer);
        sider_drawer.setBackgroundResource(themeWallpaper);


        allvid = findViewById(R.id.allvid);
        music = findViewById(R.id.music);
        Themes = findViewById(R.id.Themes);
        Equilizer = findViewById(R.id.Equilizer);
        TextView text1 = findViewById(R.id.text1);
        ImageView videoimg = findViewById(R.id.videoimg);
        ImageView musicimg = findViewById(R.id.musicimg);
        ImageView themeimg = findViewById(R.id.themeimg);
        ImageView eqiimg = findViewById(R.id.eqiimg);
        TextView txtversion = findViewById(R.id.txtversion);
        // Only the version text depends on the package lookup. The statements after the try/catch
        // set the same tints and listeners, so they apply whether or not the catch runs.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtversion.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            text1.setTextColor(getResources().getColor(theme_color));
            ImageViewCompat.setImageTintList(videoimg, ColorStateList.valueOf(ContextCompat.getColor(MainActivity_iloop.this, theme_color)));
            ImageViewCompat.setImageTintList(musicimg, ColorStateList.valueOf(ContextCompat.getColor(MainActivity_iloop.this, theme_color)));
            ImageViewCompat.setImageTintList(themeimg, ColorStateList.valueOf(ContextCompat.getColor(MainActivity_iloop.this, theme_color)));
            eqiimg.setColorFilter(getResources().getColor(theme_color));

            allvid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedPreferences.edit().putString("SET FREGMENT", "VideoFragment").commit();
                    loadadmobads(MainActivity_iloop.this, MainActivity_iloop.class);


                }
            });
            music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedPreferences.edit().putString("SET FREGMENT", "MusicFragment").commit();
                    loadadmobads(MainActivity_iloop.this, MainActivity_iloop.class);


                }
            });
            Themes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedPreferences.edit().putString("SET FREGMENT", "ThemeFragment").commit();
                    loadadmobads(MainActivity_iloop.this, MainActivity_iloop.class);

                }
            });
            Equilizer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    slidingRootNav.closeMenu(true);
                    loadadmobads(MainActivity_iloop.this, AD_EquilizerActivity_win.class);
                }
            });
        }

        // The drawer icons and header text take the stored THEME_COLOR resource, not
        // ThemePreference's colour.
        text1.setTextColor(getResources().getColor(theme_color));
        ImageViewCompat.setImageTintList(videoimg, ColorStateList.valueOf(ContextCompat.getColor(MainActivity_iloop.this, theme_color)));
        ImageViewCompat.setImageTintList(musicimg, ColorStateList.valueOf(ContextCompat.getColor(MainActivity_iloop.this, theme_color)));
        ImageViewCompat.setImageTintList(themeimg, ColorStateList.valueOf(ContextCompat.getColor(MainActivity_iloop.this, theme_color)));
        eqiimg.setColorFilter(getResources().getColor(theme_color));

        // Each screen row stores its target name and relaunches this same activity. The new
        // instance reads the key in onCreate and opens that screen.
        allvid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreferences.edit().putString("SET FREGMENT", "VideoFragment").commit();
                loadadmobads(MainActivity_iloop.this, MainActivity_iloop.class);


            }
        });
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreferences.edit().putString("SET FREGMENT", "MusicFragment").commit();
                loadadmobads(MainActivity_iloop.this, MainActivity_iloop.class);


            }
        });
        Themes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreferences.edit().putString("SET FREGMENT", "ThemeFragment").commit();
                loadadmobads(MainActivity_iloop.this, MainActivity_iloop.class);

            }
        });
        // The Equilizer row closes the drawer with animation before opening
        // AD_EquilizerActivity_win, so the drawer is shut if the user comes back.
        Equilizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                slidingRootNav.closeMenu(true);
                loadadmobads(MainActivity_iloop.this, AD_EquilizerActivity_win.class);
            }
        });

    }

    /**
     * requestWindowFeature must run before any content view is set, so it sits here, where the
     * content is built, rather than in onCreate.
     */
    @Override
    public View createContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return wrapSlidingMusicPanel(R.layout.my_demo);
    }


    /**
     * Replaces whatever is in the container and pushes a back-stack entry. The back key never pops
     * these entries, because onBackPressed is overridden without calling super.
     * commitAllowingStateLoss lets this run after state is saved, at the cost of losing the change
     * if the activity is recreated.
     */
    public void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stops both services, then leaves for MainActivity. VideoService is still bound here, so it
     * keeps running until onDestroy unbinds it; a started and bound service ends only when both
     * are undone.
     */
    @Override
    public void onBackPressed() {
        stopService(new Intent(MainActivity_iloop.this, MyService.class));
        stopService(new Intent(MainActivity_iloop.this, VideoService.class));
        startActivity(new Intent(MainActivity_iloop.this, MainActivity.class));
        finish();
    }

    /**
     * The height is in raw pixels: 110 means 110 px on every screen density, and 0 collapses the
     * bar.
     */
    public void hideAppBar_Toolbar(int dimen) {
        params.height = dimen;
        appBarLayout.setLayoutParams(params);
    }

    /**
     * Sets the panel hidden and also gone, matching the startup state from onCreate.
     */
    public void hideSlidingPanel() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingUpPanelLayout.setOverlayed(true);
        sliding_panel.setVisibility(View.GONE);

    }

    /**
     * Initialised at construction, before onCreate, so the VIEW-intent branch can use it at once.
     */
    GlobalVar mGlobalVar = GlobalVar.getInstance();

    /**
     * startService makes the service run beyond this binding. If the platform refuses a plain
     * start with IllegalStateException, it falls back to a foreground start. The bind's
     * onServiceConnected runs on the main thread, so it cannot arrive before onCreate returns.
     */
    public void initService() {
        _playIntent = new Intent(this, VideoService.class);
        try {
            startService(_playIntent);
        } catch (IllegalStateException e) {
            ContextCompat.startForegroundService(this, _playIntent);
        }
        bindService(_playIntent, videoServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Static, so it is shared by all instances. A non-null value only shows that initService has
     * run in some instance.
     */
    protected static Intent _playIntent;
    boolean isConnection = false;
    boolean isNeedResumePlay = false;
    // Set while the overlay permission screen is open; this activity then stays to hear its answer.
    boolean isAskingOverlayPermission = false;

    /**
     * Needs GlobalVar's videoService to be set, because the _playIntent check does not test it.
     * Playback resumes from mGlobalVar.seekPosition with true as the second argument, whereas the
     * VIEW-intent path passes 0 and false.
     */
    public void startPopupMode() {
        if (_playIntent != null) {
            GlobalVar.getInstance().videoService.playVideo(mGlobalVar.seekPosition, true);
        }
    }

    /**
     * The request code for the overlay settings screen. onActivityResult's parameter has the same
     * name, so that method reads this field as this.requestCode.
     */
    int requestCode = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the answer to the overlay permission request (requestCode 1) goes on to popup
        // playback; the settings screen's resultCode tells nothing.
        if (!(this.requestCode == requestCode)) {
            return;
        }

        // Kept so that a service connection arriving later also starts the popup. The popup starts
        // only if the user allowed the overlay.
        isNeedResumePlay = true;
        isAskingOverlayPermission = false;
        // Passing false means a refused permission is not asked for again; with no overlay
        // permission, nothing plays.
        showFloatingView(this, false);
    }

    /**
     * There are four outcomes. At API 22 or below the popup starts at once; with overlay
     * permission it starts; without it, a true flag opens the settings screen; a false flag does
     * nothing. Example: API 30, no permission, flag true leads to settings with
     * isAskingOverlayPermission set, so the caller does not finish.
     */
    public void showFloatingView(Context context, boolean isShowOverlayPermission) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startPopupMode();
            return;
        }

        //Check if the application has draw over other apps permission or not?
        //This permission is by default available for API<23. But for API > 23
        //you have to ask for the permission in runtime.
        if (Settings.canDrawOverlays(context)) {
            startPopupMode();
        } else if (isShowOverlayPermission) {
            //If permission is not given, it shows the request popup to the user
            Intent myIntent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));

            // The answer comes back through onActivityResult, which retries the popup.
            isAskingOverlayPermission = true;
            startActivityForResult(myIntent, requestCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every instance binds in onCreate, connected or not, so every instance unbinds.
        unbindService(videoServiceConnection);
    }

    /**
     * Publishes the service on the GlobalVar instance, then serves two pending requests: a popup
     * wanted by onActivityResult and a video opened from a VIEW intent.
     */
    protected ServiceConnection videoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast expects the binder of VideoService running in this process; any other
            // binder type throws here.
            GlobalVar.getInstance().videoService = ((VideoService.VideoBinder) service).getService();
            if (isNeedResumePlay) {
                startPopupMode();
            }

            if (mGlobalVar.isOpenFromIntent) {
                // The flag is cleared before playing, so a later reconnection does not restart the
                // same video.
                mGlobalVar.isOpenFromIntent = false;
                mGlobalVar.videoService.playVideo(0, false);

                showFloatingView(MainActivity_iloop.this, true);

                // Without a pending settings screen the activity closes and leaves the popup.
                // Otherwise it stays so that onActivityResult can retry.
                if (!isAskingOverlayPermission) {
                    finish();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Leaves GlobalVar's videoService as it was, so later callers still see the old
            // reference.
            isConnection = false;
        }
    };

    /**
     * Offline, it opens the target directly. Online, it shows an interstitial and opens the target
     * from onAdsFailedToLoad, onAdsDismissed or onAllEmpty. onAdsLoaded, onAdClicked and
     * onLoggingImpression do nothing, so a shown ad delays navigation until it closes. Each call
     * builds its own AdmobAds, separate from the field set in onCreate.
     */
    public void loadadmobads(Context context, Class<?> aClass) {
        if (!Constant.isOnline(context)) {
            Constant.CallIntent(context, aClass);
        } else {
            AdmobAds admobAds = new AdmobAds(context);
            admobAds.showadmobadswithoutintent(context, new AdmobAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsFailedToLoad(int i) {
                    Constant.CallIntent(context, aClass);
                }

                @Override
                public void onAdsDismissed() {
                    Constant.CallIntent(context, aClass);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAllEmpty() {
                    Constant.CallIntent(context, aClass);

                }
            });
        }

    }

    /**
     * Handles only ids 1, 2 and 4; any other id changes nothing. Each branch sets the title, hides
     * the music panel, sets the app bar to 110 px, tints its tab and swaps in a fresh retained
     * fragment. The fragment is tagged with its simple class name and added to the back stack.
     */
    public void CallIntentNavigation(int id) {

        if (id == 1) {
            toolbar.setTitle("Video");
            hideSlidingPanel();
            hideAppBar_Toolbar(110);
            selectColorVideo();

            Fragment mFragment = new AD_Frgment_tablayout_win();
            mFragment.setRetainInstance(true);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

            mFragmentTransaction.replace(R.id.container, mFragment, mFragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();


        } else if (id == 2) {
            toolbar.setTitle("Music");
            hideSlidingPanel();
            hideAppBar_Toolbar(110);
            selectColorMusic();

            Fragment mFragment = new LibraryFragment_guli();
            mFragment.setRetainInstance(true);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

            mFragmentTransaction.replace(R.id.container, mFragment, mFragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();

        } else if (id == 4) {
            toolbar.setTitle("Theme");
            hideAppBar_Toolbar(110);
            hideSlidingPanel();
            selectColorTheme();

            Fragment mFragment = new AD_Theme_fragment();
            mFragment.setRetainInstance(true);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

            mFragmentTransaction.replace(R.id.container, mFragment, mFragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();

        }
    }

    /**
     * Exactly one tab, here the theme tab, takes ThemePreference's colour; the other two are reset
     * to white. selectColorMusic and selectColorVideo follow the same pattern for their own tab.
     */
    private void selectColorTheme() {
        img_bottom_theme.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
        img_bottom_video.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        txt_bottom_video.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        img_bottom_music.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        txt_bottom_music.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
    }

    private void selectColorMusic() {
        img_bottom_music.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
        txt_bottom_music.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
        img_bottom_video.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        txt_bottom_video.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        img_bottom_theme.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
    }

    public void selectColorVideo() {
        img_bottom_video.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
        txt_bottom_video.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, ThemePreference.getThemeColor()));
        img_bottom_music.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        txt_bottom_music.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        img_bottom_theme.setColorFilter(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(MainActivity_iloop.this, R.color.white));
    }

    /**
     * Uses the same ad gate as loadadmobads, but the continuation swaps fragments in this activity
     * instead of starting an activity. id stays captured for the callbacks, so the screen chosen
     * before the ad is the one shown after it.
     */
    public void loadadmobadsonNavigation(int id) {

        if (!Constant.isOnline(this)) {
            CallIntentNavigation(id);
        } else {
            AdmobAds admobAds = new AdmobAds(this);
            admobAds.showadmobadswithoutintent(this, new AdmobAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsFailedToLoad(int i) {
                    CallIntentNavigation(id);
                }

                @Override
                public void onAdsDismissed() {
                    CallIntentNavigation(id);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAllEmpty() {
                    CallIntentNavigation(id);

                }
            });
        }

    }
}
