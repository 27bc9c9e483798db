/*
 * Fragment that lists every video the loader finds in a RecyclerView. onCreateView binds the
 * views, points the shared Micromp_AppPreferences_win preferences at their file, and then calls
 * populateFolders. populateFolders fills the two lists and shows either the empty view or a layout
 * chosen from the "viewtype" setting. It then builds a new AD_VideoAdapter, which is given this
 * fragment. removeRefresh runs the same loading again, so a reload rebuilds the lists and the
 * adapter from scratch.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.VideoFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment.AD_Micromp_GetVideos_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.Micromp_AppPreferences_win;

import java.util.ArrayList;
import java.util.List;

public class AD_Frgment_AllVideo_win extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    AD_VideoAdapter adapter;
    ImageView btndelete;
    CheckBox chbDelete;
    LinearLayout chblayout;
    RelativeLayout emptyhidden;
    RelativeLayout native_full_allvideo;
    Micromp_AppPreferences_win properties;
    RecyclerView rec_AllVideo;
    SharedPreferences sharedPreferences;
    private View view;


    /**
     * Filled by AD_Micromp_GetVideos_win. Dataset holds the same entries as plain Objects. Both
     * lists go to the adapter and are cleared at the start of each load.
     */
    private final ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<>();
    private final List<Object> Dataset = new ArrayList<>();

    /**
     * Packs the two strings into the argument bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static AD_Frgment_AllVideo_win newInstance(String param1, String param2) {
        AD_Frgment_AllVideo_win fragment = new AD_Frgment_AllVideo_win();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Puts the host activity's window into fullscreen each time this view is created.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);

        this.view = inflater.inflate(R.layout.my_fragment_all_video, null);
        this.chbDelete =  this.view.findViewById(R.id.chbDelete);
        this.btndelete =  this.view.findViewById(R.id.btndelete);
        this.chblayout =  this.view.findViewById(R.id.chblayout);
        this.emptyhidden =  this.view.findViewById(R.id.emptyhidden);
        this.properties = Micromp_AppPreferences_win.getInstance();
        // Assigns the static preferences and editor on the shared class, so all code that uses
        // them reads and writes the file named by properties.app.
        Micromp_AppPreferences_win.preferences = getActivity().getSharedPreferences(properties.app, Context.MODE_PRIVATE);
        Micromp_AppPreferences_win.edit_preferences = Micromp_AppPreferences_win.preferences.edit();
        rec_AllVideo =  this.view.findViewById(R.id.rec_AllVideo);

        native_full_allvideo =  this.view.findViewById(R.id.native_full_allvideo);
        // Runs after every findViewById call, because populateFolders needs emptyhidden,
        // rec_AllVideo and the checkbox views already bound.
        populateFolders();
        return this.view;
    }


    private void populateFolders() {
        // Clearing first keeps a reload from removeRefresh from adding the same videos twice.
        this.AllVideosData.clear();
        this.Dataset.clear();
        AD_Micromp_GetVideos_win getVideos = new AD_Micromp_GetVideos_win();
        getVideos.getAllVideosData(getActivity(), this.AllVideosData);
        this.Dataset.addAll(this.AllVideosData);
        // With no videos, only the empty view is shown and no layout manager is set in this call.
        if (this.AllVideosData.size() == 0) {
            this.emptyhidden.setVisibility(View.VISIBLE);
        } else {
            this.emptyhidden.setVisibility(View.GONE);
            // A viewtype of 1 gives a single-column list. Any other value, including the default
            // 0, gives the two-column grid below.
            if (this.sharedPreferences.getInt("viewtype", 0) == 1) {
                this.rec_AllVideo.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));
            } else {
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // A view type of 0 fills one of the two columns, type 1 takes the whole
                        // row (span count 2), and any other type returns -1. The adapter field is
                        // read only during layout, which happens after it is assigned below.
                        int itemViewType = AD_Frgment_AllVideo_win.this.adapter.getItemViewType(position);
                        if (itemViewType == 0) {
                            return 1;
                        }
                        if (itemViewType != 1) {
                            return -1;
                        }
                        return gridLayoutManager.getSpanCount();
                    }
                });
                this.rec_AllVideo.setLayoutManager(gridLayoutManager);
            }
        }
        // A new adapter is built on every load and gets both lists, the delete controls and this
        // fragment.
        this.adapter = new AD_VideoAdapter(getActivity(), this.AllVideosData, this.Dataset, this.chbDelete, this.btndelete, this.chblayout, this);
        this.rec_AllVideo.setAdapter(this.adapter);
    }

    /**
     * Reloads the videos and replaces the adapter by running populateFolders again.
     */
    public void removeRefresh() {
        populateFolders();
    }

}
