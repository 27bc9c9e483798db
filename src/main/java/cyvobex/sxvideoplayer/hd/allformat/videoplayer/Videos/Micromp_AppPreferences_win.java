package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos;

import android.content.SharedPreferences;

/**
 * Holds the name of the app's own preferences file. The fragments open that file and store it and
 * its editor in the two static fields.
 */
public class Micromp_AppPreferences_win {
    private static Micromp_AppPreferences_win instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor edit_preferences;
    public String app = "Micromp_AppPreferences";

    public static Micromp_AppPreferences_win getInstance() {
        if (instance == null) {
            instance = new Micromp_AppPreferences_win();
        }
        return instance;
    }
}
