/*
 * Robolectric tests of the equalizer screen, run against a shadow Equalizer that behaves like a
 * device's. It has a -1200..1200 mB level range, band levels that start at 0, and presets that
 * write five band levels of their own. Most tests reach the screen the way a user does, by opening
 * home's drawer and clicking the Equalizer item. They then check the sliders and the Equalizer's
 * band levels against each other. Helpers read the screen's private equalizer field by reflection
 * and find the sliders by id.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.NavigationDrawer.AD_EquilizerActivity_win;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class EqualizerTest {
    /**
     * Slider ids in band order: BANDS[0] controls band 0.
     */
    static final int[] BANDS = {R.id.equilizer_Band1, R.id.equilizer_Band2, R.id.equilizer_Band3, R.id.equilizer_Band4, R.id.equilizer_Band5};

    /**
     * Preset band levels in mB, e.g. preset 9 at band 2 gives 900 - 500 + 120 = 520. The five
     * levels of preset 9 run from 400 to 640, which is inside the range.
     */
    static short presetLevel(int preset, int band) {
        return (short) (preset * 100 - 500 + band * 60);
    }

    /**
     * Equalizer parameters are packed in the platform's native byte order, so every buffer built
     * here uses that order.
     */
    static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    /**
     * A device's equalizer, which Robolectric's lacks: a -1200..1200 mB range, and presets that set
     * band levels of their own.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Only the level range and band level get defaults here, and only when the base shadow has
         * none; the key's first int is the parameter id.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            Optional<ByteBuffer> known = super.getDefaultParameter(key);
            int param = key.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
            if (known.isPresent() || (param != Equalizer.PARAM_LEVEL_RANGE && param != Equalizer.PARAM_BAND_LEVEL)) {
                return known;
            }
            // The range is two shorts, min then max; a band level is one short, 0. flip sets the
            // limit to what was written, so the caller reads exactly those bytes.
            ByteBuffer value = param == Equalizer.PARAM_LEVEL_RANGE ? buffer(4).putShort((short) -1200).putShort((short) 1200) : buffer(2).putShort((short) 0);
            value.flip();
            return Optional.of(value);
        }

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // The base shadow stores the value first. A preset write then also writes each band's
            // level, as a device would, so getBandLevel reflects the preset.
            int status = super.native_setParameter(psize, param, vsize, value);
            if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
                short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
                for (int band = 0; band < 5; band++) {
                    // The band-level key is the parameter id followed by the band index, two ints
                    // (8 bytes); the value is one short (2 bytes).
                    super.native_setParameter(8, buffer(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(),
                            2, buffer(2).putShort(presetLevel(preset, band)).array());
                }
            }
            return status;
        }
    }

    /**
     * Clicks the Equalizer item in home's drawer, then starts the screen with home, so the screen
     * is checked as reached from home.
     */
    static AD_EquilizerActivity_win open() throws Exception {
        MainActivity_iloop home = Host.home();
        HomeShellTest.openDrawer(home);
        home.findViewById(R.id.Equilizer).performClick();
        return Host.start(AD_EquilizerActivity_win.class, home);
    }

    static Equalizer equalizer(AD_EquilizerActivity_win screen) {
        return ReflectionHelpers.getField(screen, "equalizer");
    }

    static SeekBar bar(AD_EquilizerActivity_win screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * A slider max of 2400 spans -1200..1200, so the middle progress of 1200 stands for level 0.
     */
    @Test
    public void slidersStartAtTheBandLevels() throws Exception {
        AD_EquilizerActivity_win screen = open();
        for (int band = 0; band < 5; band++) {
            assertEquals(2400, bar(screen, BANDS[band]).getMax());
            assertEquals(1200, bar(screen, BANDS[band]).getProgress());
            assertEquals(0, equalizer(screen).getBandLevel((short) band));
        }
    }

    /**
     * After destroy the Equalizer throws IllegalStateException when used, which shows that the
     * screen released it.
     */
    @Test
    public void leavingReleasesTheEqualizer() {
        ActivityController<AD_EquilizerActivity_win> screen = Robolectric.buildActivity(AD_EquilizerActivity_win.class).setup();
        Equalizer equalizer = equalizer(screen.get());
        screen.destroy();
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
    }

    /**
     * Rock is preset 9 here. Each slider must show presetLevel + 1200, e.g. 520 + 1200 = 1720 for
     * band 2, and the preset list must close again.
     */
    @Test
    public void presetAppliesAndMovesTheSliders() throws Exception {
        AD_EquilizerActivity_win screen = open();
        screen.findViewById(R.id.playingequalizer).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.multieqal).getVisibility());

        screen.findViewById(R.id.rock).performClick();
        assertEquals(9, equalizer(screen).getCurrentPreset());
        assertEquals("Rock", ((TextView) screen.findViewById(R.id.playingequalizer)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.multieqal).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.equilizer_layout_1).getVisibility());
        for (int band = 0; band < 5; band++) {
            assertEquals(presetLevel(9, band) + 1200, bar(screen, BANDS[band]).getProgress());
            assertEquals(presetLevel(9, band), equalizer(screen).getBandLevel((short) band));
        }
    }

    /**
     * A band slider's progress maps to a level by subtracting 1200: 2000 gives 800 and 100 gives
     * -1100.
     */
    @Test
    public void bandAndMasterSlidersSetBandLevels() throws Exception {
        AD_EquilizerActivity_win screen = open();
        bar(screen, BANDS[2]).setProgress(2000);
        assertEquals(800, equalizer(screen).getBandLevel((short) 2));
        bar(screen, BANDS[4]).setProgress(100);
        assertEquals(-1100, equalizer(screen).getBandLevel((short) 4));

        // The master slider overwrites the earlier band values. At 2100 the expected levels are
        // 900 on bands 0 and 3 and 300 on bands 1, 2 and 4.
        bar(screen, R.id.equalizermain).setProgress(2100);
        short[] expected = {900, 300, 300, 900, 300};
        for (short band = 0; band < 5; band++) {
            assertEquals(expected[band], equalizer(screen).getBandLevel(band));
        }
    }

    /**
     * Opening the preset list hides the band sliders and the master slider, and a second click
     * brings them back. Back must then start home.
     */
    @Test
    public void presetListTogglesAndBackReturnsHome() throws Exception {
        AD_EquilizerActivity_win screen = open();
        View toggle = screen.findViewById(R.id.playingequalizer);
        toggle.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.equilizer_layout_1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.equalizermain).getVisibility());
        toggle.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.multieqal).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.equalizermain).getVisibility());

        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity_iloop.class.getName(), back.getComponent().getClassName());
        // Comparing the whole flag value means FLAG_ACTIVITY_CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }
}
