package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo;

import android.content.Context;
import android.content.SharedPreferences;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

/**
 * The chosen theme: a wallpaper drawable id and a colour resource id. They mirror the
 * "THEME_WALLPAPER" and "THEME_COLOR" ints of "MySharedPref", which home and the equalizer read
 * directly.
 */
public class ThemePreference {
    private static int themeWallpaper = R.drawable.tt1;
    private static int themeColor = R.color.theme1;

    /**
     * Reads the saved theme; home calls it before it builds its screen.
     */
    public static void load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        themeWallpaper = preferences.getInt("THEME_WALLPAPER", R.drawable.tt1);
        themeColor = preferences.getInt("THEME_COLOR", R.color.theme1);
    }

    public static void save(Context context, int wallpaper, int color) {
        context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putInt("THEME_WALLPAPER", wallpaper).putInt("THEME_COLOR", color).commit();
        load(context);
    }

    public static int getThemeWallpaper() {
        return themeWallpaper;
    }

    public static int getThemeColor() {
        return themeColor;
    }
}
