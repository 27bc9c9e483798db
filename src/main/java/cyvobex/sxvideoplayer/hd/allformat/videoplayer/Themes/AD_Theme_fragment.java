/*
 * Builds the theme picker by hand: for each wallpaper and colour pair in THEMES it adds a
 * full-width row that shows that wallpaper behind its label, drawn in that colour. A tap stores
 * the pair through ThemePreference.save and records under "SET FREGMENT" in "MySharedPref" that
 * home should open on the theme tab. It then starts home afresh and finishes the current activity,
 * so the new home reads the new theme when it is created.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Themes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.MainActivity_iloop;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

/**
 * The Theme tab: one row per theme, drawn in its wallpaper and colour. A tap saves the theme and
 * opens home again on this tab, so that everything shows it.
 */
public class AD_Theme_fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Each entry is {wallpaper drawable, text colour resource}. Rows are labelled from 1, so
     * adding a fourth pair adds a row named "Theme 4".
     */
    static final int[][] THEMES = {
            {R.drawable.tt1, R.color.theme1},
            {R.drawable.tt2, R.color.theme2},
            {R.drawable.tt3, R.color.theme3}};

    public static AD_Theme_fragment newInstance(String param1, String param2) {
        AD_Theme_fragment fragment = new AD_Theme_fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment_theme, container, false);
        LinearLayout themeList = view.findViewById(R.id.theme_list);
        // 96 dp is converted to pixels, e.g. 288 px at density 3.0; the gap below each row is an
        // eighth of that, 36 px.
        int height = (int) (96 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < THEMES.length; i++) {
            final int[] theme = THEMES[i];
            TextView item = new TextView(getActivity());
            item.setText("Theme " + (i + 1));
            item.setTextSize(20);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(theme[0]);
            item.setTextColor(ContextCompat.getColor(getActivity(), theme[1]));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = height / 8;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemePreference.save(getActivity(), theme[0], theme[1]);
                    // commit writes synchronously, so the key is stored before home starts and
                    // reads it.
                    getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putString("SET FREGMENT", "ThemeFragment").commit();
                    startActivity(new Intent(getActivity(), MainActivity_iloop.class));
                    // Finishing the host leaves only the new home, which is built with the saved
                    // theme.
                    getActivity().finish();
                }
            });
            themeList.addView(item, params);
        }
        return view;
    }
}
