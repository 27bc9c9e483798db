/*
 * Runs an audio equalizer screen with five band sliders, one master slider and ten preset buttons,
 * all driving one android.media.audiofx.Equalizer. onCreate binds the views and listeners through
 * initilizeall, then initializeequalizer creates the effect and syncs the sliders to it. Slider
 * moves flow through onProgressChanged into setBandLevel. Preset clicks flow through onClick into
 * usePreset and then back out to the sliders. The effect is released in onDestroy, and Back leaves
 * through an optional interstitial ad to MainActivity_iloop.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.NavigationDrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.adsdemo.AdmobAds;
import com.devadvance.circularseekbar.VerticalSeekBar;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads.Constant;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.MainActivity_iloop;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

public class AD_EquilizerActivity_win extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Static, so they are shared by every instance of this activity; each onCreate reassigns them
     * through initilizeall.
     */
    static VerticalSeekBar seekbar1;
    static VerticalSeekBar seekbar2;
    static VerticalSeekBar seekbar3;
    static VerticalSeekBar seekbar4;
    static VerticalSeekBar seekbar5;
    AdmobAds admobAds;
    /**
     * Band count reported by the effect; the rest of the class still addresses exactly five bands,
     * indices 0 to 4.
     */
    short band;
    /**
     * Filled by onClick with band levels in millibels, read back after a preset is applied.
     */
    int[] bandValue;
    int bandIndex;
    RelativeLayout banner_250;
    Button classic;
    Button dance;

    Equalizer equalizer;
    Button flat;
    Button folk;
    Button heavymetal;
    Button hiphop;
    Button jazz;
    /**
     * Lower and upper band level limits in millibels; every slider maps progress 0 to mineq and
     * progress max to maxeq.
     */
    short maxeq;
    short mineq;
    int presetIndex = 0;
    Button rock;
    RelativeLayout root_equa_lyt;
    boolean isSeekTouched = false;

    Button pop;
    Button normal;
    SeekBar seek_bar;
    SeekBar seekbar;
    SeekBar equalizermain;
    SharedPreferences sharedPreferences;
    Layer layer1, layerRed, layerGreen, layerBlue;
    Button playingequalizer;


    /**
     * 1 while the band sliders are showing, 0 while the preset list is showing; openequalizer
     * flips it.
     */
    int multiEqualizerVisible = 1;
    int ThemeWallpaper;
    int ThemeColor;

    /**
     * Order matters: initilizeall must run before the thumbs are tinted and before
     * initializeequalizer, because both dereference the static sliders it assigns.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_activity_equilizer_ad);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        admobAds = new AdmobAds(this);
        banner_250 = findViewById(R.id.banner_250);
        admobAds.Load250NativeBanner(AD_EquilizerActivity_win.this, banner_250);

        setTitle("Music Equilizer");
        this.root_equa_lyt = findViewById(R.id.root_equa_lyt);
        // Theme wallpaper and colour are stored resource ids, with tt1 and theme1 used when
        // nothing has been saved.
        sharedPreferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        ThemeWallpaper = sharedPreferences.getInt("THEME_WALLPAPER", R.drawable.tt1);
        ThemeColor = sharedPreferences.getInt("THEME_COLOR", R.color.theme1);
        root_equa_lyt.setBackgroundResource(ThemeWallpaper);

        // Native ads are only preloaded when Constant reports a connection.
        if (Constant.isOnline(AD_EquilizerActivity_win.this)) {
            Constant.loadNativeAds_full();
        }


        this.equalizermain = findViewById(R.id.equalizermain);
        findViewById(R.id.equa).setVisibility(View.VISIBLE);
        initilizeall();
        equalizermain.getThumb().setColorFilter(getResources().getColor(ThemeColor), PorterDuff.Mode.SRC_IN);
        seekbar1.getThumb().setColorFilter(getResources().getColor(ThemeColor), PorterDuff.Mode.SRC_IN);
        seekbar2.getThumb().setColorFilter(getResources().getColor(ThemeColor), PorterDuff.Mode.SRC_IN);
        seekbar3.getThumb().setColorFilter(getResources().getColor(ThemeColor), PorterDuff.Mode.SRC_IN);
        seekbar4.getThumb().setColorFilter(getResources().getColor(ThemeColor), PorterDuff.Mode.SRC_IN);
        seekbar5.getThumb().setColorFilter(getResources().getColor(ThemeColor), PorterDuff.Mode.SRC_IN);
        // presetIndex is reset here but is not read anywhere else in this class.
        this.presetIndex = 0;

        // Audio session 0 refers to the global output mix, so the effect applies to all audio
        // output and not to one player.
        initializeequalizer(0);
    }

    /**
     * Toggles between the preset list and the slider panel, which includes the master slider,
     * keeping multiEqualizerVisible in step so that the next call reverses this one.
     */
    public void openequalizer(View view) {
        if (this.multiEqualizerVisible == 1) {
            findViewById(R.id.multieqal).setVisibility(View.VISIBLE);
            findViewById(R.id.equilizer_layout_1).setVisibility(View.GONE);
            findViewById(R.id.equalizermain).setVisibility(View.GONE);
            this.multiEqualizerVisible = 0;
            return;
        }
        findViewById(R.id.multieqal).setVisibility(View.GONE);
        findViewById(R.id.equilizer_layout_1).setVisibility(View.VISIBLE);
        findViewById(R.id.equalizermain).setVisibility(View.VISIBLE);
        this.multiEqualizerVisible = 1;
    }

    public void initializeequalizer(int audioSession) {
        // Priority 0 is passed to the Equalizer constructor; setEnabled is required because a
        // newly created effect does not process audio until it is enabled.
        this.equalizer = new Equalizer(0, audioSession);
        this.equalizer.setEnabled(true);
        this.band = this.equalizer.getNumberOfBands();
        this.mineq = this.equalizer.getBandLevelRange()[0];
        this.maxeq = this.equalizer.getBandLevelRange()[1];
        // setMax comes before setProgress so the progress is not clamped to the previous maximum.
        // For example, a range of -1500..1500 millibels gives a max of 3000, and a level of 0 a
        // progress of 1500.
        seekbar1.setMax(this.maxeq - this.mineq);
        seekbar1.setProgress(this.equalizer.getBandLevel((short) 0) - this.mineq);
        seekbar2.setMax(this.maxeq - this.mineq);
        seekbar2.setProgress(this.equalizer.getBandLevel((short) 1) - this.mineq);
        seekbar3.setMax(this.maxeq - this.mineq);
        seekbar3.setProgress(this.equalizer.getBandLevel((short) 2) - this.mineq);
        seekbar4.setMax(this.maxeq - this.mineq);
        seekbar4.setProgress(this.equalizer.getBandLevel((short) 3) - this.mineq);
        seekbar5.setMax(this.maxeq - this.mineq);
        seekbar5.setProgress(this.equalizer.getBandLevel((short) 4) - this.mineq);
        // Attached last: setMax and setProgress fire onProgressChanged, which would write the
        // sliders' interim positions over the band levels that they were read from.
        seekbar1.setOnSeekBarChangeListener(this);
        seekbar2.setOnSeekBarChangeListener(this);
        seekbar3.setOnSeekBarChangeListener(this);
        seekbar4.setOnSeekBarChangeListener(this);
        seekbar5.setOnSeekBarChangeListener(this);
    }

    /**
     * Binds every view and registers this activity as the click listener for the ten preset
     * buttons. The band sliders get their listener later, in initializeequalizer.
     */
    public void initilizeall() {
        this.bandValue = new int[5];
        this.normal = findViewById(R.id.normal);
        this.classic = findViewById(R.id.classic);
        this.dance = findViewById(R.id.dance);
        this.flat = findViewById(R.id.flat);
        this.folk = findViewById(R.id.folk);
        this.heavymetal = findViewById(R.id.heavymetal);
        this.hiphop = findViewById(R.id.hiphop);
        this.jazz = findViewById(R.id.jazz);
        this.pop = findViewById(R.id.pop);
        this.rock = findViewById(R.id.rock);
        this.playingequalizer = findViewById(R.id.playingequalizer);
        this.seekbar = findViewById(R.id.equalizermain);
        seekbar1 = findViewById(R.id.equilizer_Band1);
        seekbar2 = findViewById(R.id.equilizer_Band2);
        seekbar3 = findViewById(R.id.equilizer_Band3);
        seekbar4 = findViewById(R.id.equilizer_Band4);
        seekbar5 = findViewById(R.id.equilizer_Band5);
        this.normal.setOnClickListener(this);
        this.classic.setOnClickListener(this);
        this.dance.setOnClickListener(this);
        this.flat.setOnClickListener(this);
        this.folk.setOnClickListener(this);
        this.heavymetal.setOnClickListener(this);
        this.hiphop.setOnClickListener(this);
        this.jazz.setOnClickListener(this);
        this.pop.setOnClickListener(this);
        this.rock.setOnClickListener(this);
        // seekbar and seek_bar are the same master slider view. Because a SeekBar keeps a single
        // change listener, the SeekBarTouchLogger set two lines below replaces this one; the
        // activity still receives progress through the logger's forwarding.
        this.seekbar.setOnSeekBarChangeListener(this);

        this.seek_bar = findViewById(R.id.equalizermain);
        this.seek_bar.setOnSeekBarChangeListener(new SeekBarTouchLogger());

        // The four Layer views are created with this activity as context but are not attached to
        // any layout here.
        layer1 = new Layer(this);
        layerRed = new Layer(this);
        layerGreen = new Layer(this);
        layerBlue = new Layer(this);


    }

    /**
     * Converts slider progress back to a band level with mineq + progress, the inverse of the
     * progress = level - mineq mapping used when sliders are filled.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.equalizermain:
                // The master slider sets bands 0 and 3 to the full level and bands 1, 2 and 4 to a
                // third of it, using integer division that truncates toward zero. For example,
                // with mineq -1500 and progress 2400 the level is 900, so bands 1, 2 and 4 get
                // 300. Progress 1000 gives -500, so those bands get -166.
                this.equalizer.setBandLevel((short) 0, (short) (this.mineq + progress));
                this.equalizer.setBandLevel((short) 1, (short) ((this.mineq + progress) / 3));
                this.equalizer.setBandLevel((short) 2, (short) ((this.mineq + progress) / 3));
                this.equalizer.setBandLevel((short) 3, (short) (this.mineq + progress));
                this.equalizer.setBandLevel((short) 4, (short) ((this.mineq + progress) / 3));
                return;
            case R.id.equilizer_Band1:
                this.equalizer.setBandLevel((short) 0, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band2:
                this.equalizer.setBandLevel((short) 1, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band3:
                this.equalizer.setBandLevel((short) 2, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band4:
                this.equalizer.setBandLevel((short) 3, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band5:
                this.equalizer.setBandLevel((short) 4, (short) (this.mineq + progress));
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Applies a preset by fixed index, shows its name on playingequalizer and returns to the
     * slider panel. The new band levels are then pulled into the sliders.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classic:
                this.equalizer.usePreset((short) 1);
                this.playingequalizer.setText("Classic");
                break;
            case R.id.dance:
                this.equalizer.usePreset((short) 2);
                this.playingequalizer.setText("Dance");
                break;
            case R.id.flat:
                this.equalizer.usePreset((short) 3);
                this.playingequalizer.setText("Flat");
                break;
            case R.id.folk:
                this.equalizer.usePreset((short) 4);
                this.playingequalizer.setText("Folk");
                break;
            case R.id.heavymetal:
                this.equalizer.usePreset((short) 5);
                this.playingequalizer.setText("HeavyMetal");
                break;
            case R.id.hiphop:
                this.equalizer.usePreset((short) 6);
                this.playingequalizer.setText("HipHop");
                break;
            case R.id.jazz:
                this.equalizer.usePreset((short) 7);
                this.playingequalizer.setText("Jazz");
                break;
            case R.id.normal:
                this.equalizer.usePreset((short) 0);
                this.playingequalizer.setText("Normal");
                break;
            case R.id.pop:
                this.equalizer.usePreset((short) 8);
                this.playingequalizer.setText("Pop");
                break;
            case R.id.rock:
                this.equalizer.usePreset((short) 9);
                this.playingequalizer.setText("Rock");
                break;
        }
        // Also runs for clicks on ids outside the switch, which apply no preset.
        findViewById(R.id.multieqal).setVisibility(View.GONE);
        findViewById(R.id.equilizer_layout_1).setVisibility(View.VISIBLE);
        findViewById(R.id.equalizermain).setVisibility(View.VISIBLE);
        // Reads five bands regardless of the count the effect reported in initializeequalizer.
        for (int i = 0; i < 5; i++) {
            this.bandValue[i] = this.equalizer.getBandLevel((short) i);
        }
        // progress = level - mineq inverts level = mineq + progress. For example, with mineq
        // -1500 a level of -600 gives progress 900.
        seekbar1.setProgress(this.bandValue[0] - this.mineq);
        seekbar2.setProgress(this.bandValue[1] - this.mineq);
        seekbar3.setProgress(this.bandValue[2] - this.mineq);
        seekbar4.setProgress(this.bandValue[3] - this.mineq);
        seekbar5.setProgress(this.bandValue[4] - this.mineq);
        // updateThumb is a VerticalSeekBar method, called after the progress changes so that the
        // thumbs are redrawn at the new positions.
        seekbar1.updateThumb();
        seekbar2.updateThumb();
        seekbar3.updateThumb();
        seekbar4.updateThumb();
        seekbar5.updateThumb();
    }

    @Override
    public void onDestroy() {
        // Releasing the effect frees its native resources; the equalizer field must not be used
        // after this call.
        this.equalizer.release();
        super.onDestroy();
    }

    /**
     * super.onBackPressed is not called, so Back never finishes the activity directly; leaving
     * happens only through the CLEAR_TOP intent in CallIntent.
     */
    @Override
    public void onBackPressed() {
        loadadmobads(AD_EquilizerActivity_win.this, MainActivity_iloop.class);
    }

    /**
     * Navigates once the ad flow ends. Offline, it goes straight to cls. Online, it shows an
     * interstitial and navigates on failure, on dismissal or when onAllEmpty fires. onAdsLoaded,
     * onAdClicked and onLoggingImpression do not navigate.
     */
    public void loadadmobads(final Context ctx, final Class<?> cls) {
        if (!Constant.isOnline(ctx)) {
            CallIntent(ctx, cls);
        } else {
            new AdmobAds(this).showadmobadswithoutintent(ctx, new AdmobAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsFailedToLoad(int i) {
                    CallIntent(ctx, cls);
                }

                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsDismissed() {
                    CallIntent(ctx, cls);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAllEmpty() {
                    CallIntent(ctx, cls);

                }


            });
        }

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an instance of cls already in the task come to the front,
     * finishing the activities above it, this one included.
     */
    public void CallIntent(Context ctx, Class<?> cls) {
        Intent myIntent = new Intent(ctx, cls);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }


    /**
     * Listener attached to the master slider, in place of the activity. It logs touch events, sets
     * isSeekTouched and hands progress changes on to the activity.
     */
    public class SeekBarTouchLogger implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Logs the end of a touch on the master slider and does not forward it to the
            // activity.
            Log.e("", "seekbar on stoptouch");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // isSeekTouched becomes true on the first touch and is never reset in this class.
            isSeekTouched = true;
            Log.e("", "seekbar on starttouch");
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only changes made by the user are logged, but every progress change is forwarded, so
            // calls to setProgress also reach the equalizer.
            if (fromUser) {
                Log.e("", "seekbar on progress touch");
            }
            AD_EquilizerActivity_win.this.onProgressChanged(seekBar, progress, fromUser);
        }
    }
}
