/*
 * Finds hidden folders through the MediaStore and shows them with AD_HideVideoAdapter.
 * onCreateView starts FileLoaderTask, which runs filterFiles on a background thread to collect
 * .nomedia entries. The task keeps only the entries whose parent directory holds at least one
 * video and adds them to hiddenfilelist as AD_HideVideo items. It then posts work to the UI thread
 * that shows either the empty-state view or a RecyclerView. Depending on the "viewtype"
 * preference, that RecyclerView is a one-column list or a three-column grid with full-width
 * banners. The adapter receives hiddenfilelist itself, so the fragment and the adapter share one
 * list object.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AD_HideVideoFragment extends Fragment {
    private RecyclerView gridView1;
    private View view;
    private static final String FILE_TYPE_NO_MEDIA = ".nomedia";

    RelativeLayout emptyhidden, native_full_hidefolder;

    List<Object> hiddenfilelist;
    String path;
    private AD_HideVideoAdapter mAdapter;
    List<CustomFile> nomediaFiles;

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    public static final int NUMBER_OF_ADS = 4;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String name;

    SharedPreferences sharedPreferences;

    /**
     * Creates a new instance of this fragment with the given arguments.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of AD_HideVideoFragment.
     */
    public static AD_HideVideoFragment newInstance(String param1, String param2) {
        AD_HideVideoFragment fragment = new AD_HideVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.my_fragment_hidevideo, null);
        nomediaFiles = new ArrayList<>();
        gridView1 = view.findViewById(R.id.gridView);
        emptyhidden = view.findViewById(R.id.emptyhidden);
        hiddenfilelist = new ArrayList<>();
        native_full_hidefolder = view.findViewById(R.id.native_full_hidefolder);
        // The lists are created before the task starts because onPreExecute clears them and
        // doInBackground fills them.
        new FileLoaderTask(getActivity()).execute();
        return view;
    }

    // Looks up .nomedia entries in the MediaStore to find hidden folders
    private ArrayList<CustomFile> filterFiles(Context context) {
        ArrayList<CustomFile> entries = new ArrayList<>();
        // Only MediaStore rows with media type none whose title contains ".nomedia" are returned,
        // with just the DATA column. The pattern is bound through the selection argument.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA},
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE + " AND " + MediaStore.Files.FileColumns.TITLE + " LIKE ?",
                new String[]{"%" + FILE_TYPE_NO_MEDIA + "%"}
                , null
        );

        // With no matches, a single placeholder entry is added. Its video flag is false, so
        // doInBackground skips it and the empty-state view is shown.
        if (cursor.getCount() == 0) {
            CustomFile hideEntity = new CustomFile("No Hidden File Found", "Nothing to show Here", "Nothing to show Here", false, "");
            entries.add(hideEntity);
        } else {
            while (cursor.moveToNext()) {
                String file = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                if (file != null) {
                    // Each CustomFile carries the file name, the full path, the parent directory,
                    // whether that parent holds a video, and the fixed string "duration".
                    CustomFile hideEntity = new CustomFile(FileUtils.getFileName(file), file, FileUtils.getFileParent(file), isDirHaveVideos(FileUtils.getFileParent(file)), "duration");
                    entries.add(hideEntity);
                }
            }
        }
        cursor.close();
        return entries;
    }

    /**
     * Returns at the first .mp4, .avi, .mov or .webm name, matched case-sensitively, as the
     * counting loops do.
     */
    public boolean isDirHaveVideos(String dirPath) {
        File dir = new File(dirPath);
        File[] listFiles = dir.listFiles();
        // A missing, unreadable or empty directory gives null or an empty array, and counts as
        // having no videos.
        if (listFiles != null && listFiles.length > 0) {
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].getName().endsWith(".mp4") || listFiles[i].getName().endsWith(".avi") || listFiles[i].getName().endsWith(".mov") || listFiles[i].getName().endsWith(".webm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs filterFiles off the UI thread and fills the shared hiddenfilelist there. It posts the
     * view setup only after that loop, so the list is complete before the posted Runnable runs.
     */
    private class FileLoaderTask extends AsyncTask<Void, Void, List<CustomFile>> {

        private final Context appContext;
        public FileLoaderTask(Activity activity) {
            // The activity is kept as the context. The posted UI work casts it to
            // AppCompatActivity, so the host activity must be one.
            appContext = activity;
        }

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before doInBackground, so each load starts from empty
            // lists.
            hiddenfilelist.clear();
            nomediaFiles.clear();
        }

        @Override
        protected void onPostExecute(List<CustomFile> files) {
            nomediaFiles.clear();
            nomediaFiles = files;
        }

        @Override
        protected List<CustomFile> doInBackground(Void... voids) {
            nomediaFiles = filterFiles(appContext);
            for (int i = 0; i < nomediaFiles.size(); i++) {
                if (nomediaFiles.get(i).isInVideoFolder()) {
                    // Only entries whose parent directory holds a video become AD_HideVideo items,
                    // and those are what the adapter binds and counts.
                    AD_HideVideo hideVideo = new AD_HideVideo(nomediaFiles.get(i).getFullPath(), nomediaFiles.get(i).getDuration());
                    hiddenfilelist.add(hideVideo);
                }
            }

            ArrayList<String> filenames = new ArrayList<>();
            for (int i = 0; i < hiddenfilelist.size(); i++) {
                AD_HideVideo hideVideo = (AD_HideVideo) hiddenfilelist.get(i);
                path = hideVideo.getFilePath();
                String dirPath = path.substring(0, path.lastIndexOf("/"));
                File f = new File(dirPath);
                File[] files = f.listFiles();
                if (files != null) {
                    int i1;
                    for (i1 = 0; i1 < files.length; i1++) {
                        if (files[i1].getName().endsWith(".mp4") || files[i1].getName().endsWith(".avi") || files[i1].getName().endsWith(".mov") || files[i1].getName().endsWith(".webm")) {
                            filenames.add(files[i1].getAbsolutePath());
                        }
                    }
                    Log.d("JORDAN", String.valueOf(i1));
                }
                Log.d("JORDAN", String.valueOf(filenames));
            }
            ((AppCompatActivity) appContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty hiddenfilelist shows the empty-state view and leaves the
                    // RecyclerView without an adapter.
                    if (hiddenfilelist.size() == 0) {
                        emptyhidden.setVisibility(View.VISIBLE);
                    } else {
                        emptyhidden.setVisibility(View.GONE);
                        // A value of 1 gives a one-column list, and any other value, including the
                        // default 0, gives a three-column grid.
                        if (sharedPreferences.getInt("viewtype", 0) == 1) {
                            gridView1.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                        } else {
                            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // In the three-column grid, a banner takes a whole row.
                                    // Position 0 fills the first row, and positions 1 and 2 share
                                    // the next row. Position 3 cannot fit in the one cell left, so
                                    // it starts a new row, and each folder row therefore holds two
                                    // tiles.
                                    switch (mAdapter.getItemViewType(position)) {
                                        case MENU_ITEM_VIEW_TYPE:
                                            // Return 1 here to indicate that MENU_ITEM_VIEW_TYPE takes one space on grid layout
                                            return 1;
                                        case UNIFIED_NATIVE_AD_VIEW_TYPE:
                                            // The Native Ad will span all the spaces in the grid layout.
                                            return gridLayoutManager.getSpanCount();
                                        default:
                                            return -1;
                                    }
                                }
                            });
                            gridView1.setLayoutManager(gridLayoutManager);
                        }

                        // mAdapter is assigned in the same Runnable, before any layout pass, so
                        // the span lookup above finds it non-null.
                        mAdapter = new AD_HideVideoAdapter(getActivity(), hiddenfilelist);
                        gridView1.setAdapter(mAdapter);

                    }
                }
            });
            // MediaStore is queried a second time; this result goes to onPostExecute and replaces
            // nomediaFiles.
            return filterFiles(appContext);
        }
    }
}
