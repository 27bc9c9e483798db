/*
 * Shows the videos of one media folder, named by the "folderName" extra, in a RecyclerView.
 * onCreate sets up the banner, toolbar, theme wallpaper and views, then LoadData reads every
 * device video through AD_Micromp_GetVideos_win and keeps those whose bucket name matches the
 * folder. It copies their title, path, duration, resolution and size into five parallel lists that
 * share one index per video. Those lists, with the delete checkbox, button and layout, are handed
 * to AD_GridAdapterVideos_win, and the saved "viewtype" preference picks a two-column or
 * one-column grid.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsdemo.AdmobAds;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;
import java.util.List;

public class AD_Micromp_FolderVideosActivity_win extends AppCompatActivity {


    /**
     * View type numbers that the span lookup compares with adapter.getItemViewType: type 1 fills a
     * whole row and type 0 takes one cell.
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int NUMBER_OF_ADS = 4;

    SharedPreferences sharedPreferences;
    RecyclerView gridView;
    String foldername;
    RelativeLayout main_layout;
    AD_GridAdapterVideos_win adapter;
    /**
     * Refilled by each LoadData call with every video on the device, before any filtering by
     * folder.
     */
    ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<>();
    private Toolbar mToolbar;
    AdmobAds admobAds;

    /**
     * Holds the same items as AllVideosData as plain objects, and LoadData casts each one back to
     * AD_VideoViewInfo_win while filtering.
     */
    private final List<Object> Dataset = new ArrayList<>();

    RelativeLayout banner_250;
    /**
     * Stays 0 until the first back press runs, then becomes 1, and onBackPressed uses it to choose
     * between the callOnBack path and the normal close.
     */
    int loadAd = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_folder_videos_niyati);
        admobAds = new AdmobAds(this);
        banner_250 = findViewById(R.id.banner_250);
        admobAds.Load250NativeBanner(this, banner_250);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);

        mToolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        chbDelete = findViewById(R.id.chbDelete);
        btndelete = findViewById(R.id.btndelete);
        chblayout = findViewById(R.id.chblayout);

        gridView = findViewById(R.id.gridView);
        main_layout = findViewById(R.id.main_layout);

        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the starting intent must carry extras, and
        // foldername must be non-null because LoadData calls equals on it.
        foldername = bundle.getString("folderName");

        util = new ThemePreference();
        int resId = ThemePreference.getThemeWallpaper();
        main_layout.setBackgroundResource(resId);

        LoadData();
    }

    ThemePreference util;

    /**
     * Five parallel lists where entry i of each list describes the same video, so they must be
     * cleared and added to together.
     */
    List<Object> videosDuration = new ArrayList<>();
    List<Object> videosName = new ArrayList<>();
    List<Object> videosPath = new ArrayList<>();
    List<Object> videosResulotion = new ArrayList<>();
    List<Object> videosize = new ArrayList<>();
    CheckBox chbDelete;
    ImageView btndelete;
    LinearLayout chblayout;

    /**
     * Rebuilds the folder's list from scratch, and every list is cleared first so a repeat call
     * does not append duplicates. Matching compares bucket display names exactly, so videos from
     * two directories with the same display name are shown together.
     */
    public void LoadData() {

        AllVideosData.clear();
        videosPath.clear();
        videosName.clear();
        videosDuration.clear();
        videosResulotion.clear();
        videosize.clear();
        Dataset.clear();
        new AD_Micromp_GetVideos_win().getAllVideosData(this, AllVideosData);
        Dataset.addAll(AllVideosData);

        for (int i = 0; i < Dataset.size(); i++) {
            AD_VideoViewInfo_win model = (AD_VideoViewInfo_win) Dataset.get(i);
            if (foldername.equals(model.getBucketName())) {
                videosName.add(model.getTitle());
                videosPath.add(model.getFilePath());
                videosDuration.add(model.getDuration());
                videosResulotion.add(model.getResolution());
                videosize.add(model.getSize());
            }
        }

        // The title shows the match count; for example, a folder named Camera with 3 matching
        // videos reads "Camera (3)".
        setTitle(foldername + " (" + videosName.size() + ")");

        // A viewtype of 0, which is also the default when nothing is saved, gives two columns, and
        // any other value gives a single-column list.
        if (sharedPreferences.getInt("viewtype", 0) == 0) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

            // The lookup reads the adapter field only when the grid lays out, so it uses whichever
            // adapter was assigned last.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Get the view type of the item at this position.
                    int viewType = adapter.getItemViewType(position);

                    switch (viewType) {
                        case UNIFIED_NATIVE_AD_VIEW_TYPE:
                            // Make the native ad span the entire row.
                            return gridLayoutManager.getSpanCount();

                        case MENU_ITEM_VIEW_TYPE:
                            // The menu item should only take 1 slot.
                            return 1;

                        default:
                            return -1;
                    }
                }
            });
            gridView.setLayoutManager(gridLayoutManager);
        } else {
            gridView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        }


        // This adapter is replaced right away by insertAdsInMenuItems, which builds another
        // adapter from the same lists.
        adapter = new AD_GridAdapterVideos_win(this, videosPath, videosName, videosDuration, videosResulotion, videosize, foldername, chbDelete, btndelete, chblayout);
        gridView.setAdapter(adapter);
        insertAdsInMenuItems();

    }


    /**
     * Logs the five fields of each video by index, then builds and attaches a fresh adapter over
     * the same lists; the lists themselves gain no ad entries here.
     */
    private void insertAdsInMenuItems() {

        Log.d("DATASET--", " " + videosName.size());


        for (int i = 0; i < videosName.size(); i++) {
            Log.d("FOLDERVID   s", "============================================");
            Log.d("FOLDERVID   s", "" + i);
            Log.d("FOLDERVID  NAME", "" + videosName.get(i));
            Log.d("FOLDERVID  PATH ", "" + videosPath.get(i));
            Log.d("FOLDERVID  DURATION ", "" + videosDuration.get(i));
            Log.d("FOLDERVID  SIZE ", "" + videosize.get(i));
            Log.d("FOLDERVID  RESOLUTION ", "" + videosResulotion.get(i));

        }

        adapter = new AD_GridAdapterVideos_win(this, videosPath, videosName, videosDuration, videosResulotion, videosize, foldername, chbDelete, btndelete, chblayout);
        gridView.setAdapter(adapter);
    }

    /**
     * On the first press loadAd is 0, so control goes to loadadmobads and then callOnBack, which
     * sets loadAd to 1 and calls onBackPressed again. That nested call reaches super, so a single
     * press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (loadAd == 0) {

            loadadmobads();

        } else {
            super.onBackPressed();
        }

    }

    public void loadadmobads() {

        callOnBack();

    }

    public void callOnBack() {
        loadAd = 1;
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every menu item, including the toolbar's up arrow, finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
