/*
 * Builds the folder tab. It loads all videos through AD_Micromp_GetVideos_win, reduces them to
 * distinct bucket names in first-seen order, and hands both lists to AD_FolderAdapter.
 * onCreateView inflates the layout, points the shared Micromp_AppPreferences_win at its preference
 * file and finds the views. Only then does it call populateFolders, which needs those views. The
 * stored "viewtype" chooses between a one-column list and a three-column grid in which ad rows
 * fill a whole line.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.Micromp_AppPreferences_win;

import java.util.ArrayList;
import java.util.List;

public class AD_Frgment_FolderVideo_win extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private AD_FolderAdapter adapter;
    SharedPreferences sharedPreferences;
    Micromp_AppPreferences_win properties;
    RelativeLayout emptyhidden;

    private RecyclerView rec_AllFolder;
    ArrayList<String> videosName = new ArrayList<String>();
    private View view;
    /**
     * Filled by getAllVideosData and copied into Dataset; each populateFolders call clears both
     * lists first, so a rerun starts empty.
     */
    private final ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<AD_VideoViewInfo_win>();

    private final List<Object> Dataset = new ArrayList<>();
    /**
     * Distinct bucket names in the order they first appear; AD_FolderAdapter keeps this same list
     * object, not a copy.
     */
    private final List<Object> videosFolderName = new ArrayList<>();



    public AD_Frgment_FolderVideo_win() {
    }
    /**
     * Packs the two strings into the argument bundle under the param1 and param2 keys.
     */
    public static AD_Frgment_FolderVideo_win newInstance(String param1, String param2) {
        AD_Frgment_FolderVideo_win fragment = new AD_Frgment_FolderVideo_win();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.my_fragment_all_folder, null);


        properties = Micromp_AppPreferences_win.getInstance();
        // Sets the singleton's static preferences and editor to the file named by properties.app,
        // so code reading those static fields uses this file.
        Micromp_AppPreferences_win.preferences = getActivity().getSharedPreferences(properties.app, Context.MODE_PRIVATE);
        Micromp_AppPreferences_win.edit_preferences = Micromp_AppPreferences_win.preferences.edit();



        rec_AllFolder=view.findViewById(R.id.rec_AllFolder);
        emptyhidden=view.findViewById(R.id.emptyhidden);


        populateFolders();
        return view;
    }
    private void populateFolders() {

        AllVideosData.clear();
        videosFolderName.clear();
        Dataset.clear();
        AD_Micromp_GetVideos_win myVideos = new AD_Micromp_GetVideos_win();
        myVideos.getAllVideosData(getActivity(), AllVideosData);


        Dataset.addAll(AllVideosData);

        // With no videos the empty view shows, and no layout manager or adapter is set, so the
        // list stays blank.
        if (Dataset.size()==0)
        {
            emptyhidden.setVisibility(View.VISIBLE);
            return;
        }else{
            emptyhidden.setVisibility(View.GONE);
        }

        int pos;
        // Linear search per video: pos stops at the first equal name, or reaches the list size
        // when the name is new. Example: buckets A, B, A give [A, B]. The cost is videos times
        // folders comparisons.
        for (int i = 0; i < Dataset.size(); i++){
            for (pos = 0; pos < videosFolderName.size(); pos++)
            {
                if (videosFolderName.get(pos).equals(((AD_VideoViewInfo_win)Dataset.get(i)).getBucketName()))
                    break;
            }

            if (pos == videosFolderName.size())
                videosFolderName.add(((AD_VideoViewInfo_win)Dataset.get(i)).getBucketName());
        }

        videosName.clear();


        // A value of 1 selects a single column. A value of 0, no value or any other number selects
        // three columns, while AD_FolderAdapter picks the list row for any nonzero value.
        if (sharedPreferences.getInt("viewtype", 0) == 1) {
            rec_AllFolder.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),1));
        } else {
            final GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(getActivity().getApplicationContext(), 3);
            // Ad rows span the whole grid width, folders take a single cell.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The adapter field is assigned before setAdapter, and layout asks for span
                    // sizes only for items the attached adapter reports.
                    switch (adapter.getItemViewType(position)) {
                        case 1:
                            return gridLayoutManager.getSpanCount();
                        case 0:
                            return 1;
                        default:
                            // AD_FolderAdapter's getItemViewType returns only 0 or 1, so this case
                            // is not reached by it.
                            return -1;
                    }
                }
            });
            rec_AllFolder.setLayoutManager(gridLayoutManager);

        }
        // A new adapter is built on every populateFolders run, replacing any earlier one.
        adapter=new AD_FolderAdapter(getActivity(),videosFolderName,Dataset);
        rec_AllFolder.setAdapter(adapter);

    }
}
