/*
 * Builds a three-page pager of all videos, folders and hidden folders, with tabs titled from
 * TITLES. A control flips the shared "viewtype" preference between 0 and 1, rewrites its own label
 * and tells the pager adapter that its data changed. Because every page reports POSITION_NONE, the
 * pager throws its pages away and recreates them, and they read the new value when they are built.
 * Each page is a fresh fragment from its class's newInstance with empty arguments.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment.AD_Frgment_FolderVideo_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment.AD_HideVideoFragment;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.VideoFragment.AD_Frgment_AllVideo_win;

/**
 * The Video tab: all videos, folders and hidden folders as pages, and the control that switches
 * every list between grid ("viewtype" 0) and list ("viewtype" 1).
 */
public class AD_Frgment_tablayout_win extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String[] TITLES = {"Videos", "Folders", "Hidden"};
    SharedPreferences sharedPreferences;
    TextView btnViewType;

    public static AD_Frgment_tablayout_win newInstance(String param1, String param2) {
        AD_Frgment_tablayout_win fragment = new AD_Frgment_tablayout_win();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment_tablayout, container, false);
        sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        final ViewPager viewPager = view.findViewById(R.id.viewpager);
        // POSITION_NONE makes notifyDataSetChanged build every page again, so they read the new
        // "viewtype".
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 falls through to the hidden page; getCount limits positions
                // to 0..2.
                if (position == 0) {
                    return AD_Frgment_AllVideo_win.newInstance("", "");
                } else if (position == 1) {
                    return AD_Frgment_FolderVideo_win.newInstance("", "");
                }
                return AD_HideVideoFragment.newInstance("", "");
            }

            @Override
            public int getCount() {
                // The length of TITLES sets the page count, so a new title needs a matching case
                // in getItem.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        btnViewType = view.findViewById(R.id.btn_viewtype);
        // The label is set before any tap, so it matches the stored value each time the view is
        // created.
        showViewTypeChoice();
        btnViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting from 1 turns 0 into 1 and 1 into 0. A missing key reads as 0 (grid),
                // so the first tap stores 1. commit writes synchronously, so the pages that are
                // rebuilt next read the new value.
                sharedPreferences.edit().putInt("viewtype", 1 - sharedPreferences.getInt("viewtype", 0)).commit();
                showViewTypeChoice();
                // This has to come after the write, or the recreated pages would read the old
                // value.
                viewPager.getAdapter().notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * The control names the layout it switches to.
     */
    private void showViewTypeChoice() {
        // A stored 1 (list) shows "Grid"; 0 or no value shows "List".
        btnViewType.setText(sharedPreferences.getInt("viewtype", 0) == 1 ? "Grid" : "List");
    }
}
