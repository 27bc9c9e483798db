/*
 * Lists the video files found in the directory of the path passed as the "videopath" extra, with
 * the "foldername" extra as the title. onCreate scans that directory directly rather than querying
 * MediaStore. For each matching file it reads the size through getStringSizeLengthFile and the
 * duration and frame size through MediaMetadataRetriever, then fills five parallel lists indexed
 * per video. Those lists go to AD_AllHideoVideoList inside a two-column or one-column grid picked
 * by the saved "viewtype" preference. Back presses and the toolbar's up arrow both pass through
 * the loadAd flag before the screen closes.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsdemo.AdmobAds;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class AD_AllHideVideo extends AppCompatActivity {

    private Toolbar mToolbar;
    SharedPreferences sharedPreferences;
    private AD_AllHideoVideoList mAdapter;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private RecyclerView recyclerview1;
    String foldername, videopath;
    AdmobAds admobAds;
    final ArrayList<String> filenames = new ArrayList<String>();
    /**
     * Parallel lists where entry i of each list belongs to the same file, added together in the
     * scan loop.
     */
    List<Object> videosDuration = new ArrayList<>();
    List<Object> videosName = new ArrayList<>();
    List<Object> videosPath = new ArrayList<>();
    List<Object> videosResulotion = new ArrayList<>();
    List<Object> videosize = new ArrayList<>();
    RelativeLayout banner_250, main_layout;
    int loadAd = 0;
    ThemePreference util;

    @SneakyThrows
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_all_hide_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mToolbar = findViewById(R.id.toolbar_actionbar);
        admobAds = new AdmobAds(this);
        banner_250 = findViewById(R.id.banner_250);
        admobAds.Load250NativeBanner(this, banner_250);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);

        recyclerview1 = findViewById(R.id.recyclerview1);
        main_layout = findViewById(R.id.main_layout);
        util = new ThemePreference();
        int resId = ThemePreference.getThemeWallpaper();
        main_layout.setBackgroundResource(resId);

        Intent intent = getIntent();
        // videopath must contain a '/' because the directory is cut at its last slash; without
        // one, lastIndexOf gives -1 and substring throws.
        videopath = intent.getStringExtra("videopath");
        foldername = intent.getStringExtra("foldername");
        setTitle(foldername);

        filenames.clear();
        videosPath.clear();
        videosName.clear();
        videosDuration.clear();
        videosResulotion.clear();
        videosize.clear();

        // Only the folder holding videopath is scanned, so /x/Hidden/a.mp4 gives the directory
        // /x/Hidden, and subfolders are not entered.
        File directory = new File(videopath.substring(0, videopath.lastIndexOf("/")));
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory, and in that case the
        // lists stay empty and an empty grid is shown.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The extension test is case-sensitive, so a file named CLIP.MP4 is skipped.
                if (files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".avi") || files[i].getName().endsWith(".mov") || files[i].getName().endsWith(".webm")) {

                    String filePath = files[i].getAbsolutePath();
                    Log.d("AFILENAME", filePath);

                    // The last segment after splitting on '/' is the bare file name, which is
                    // shown as the title.
                    String pathParts[] = filePath.split("/");
                    Log.d("PATHsdf", pathParts.length + " APATH " + pathParts[pathParts.length - 1]);
                    String finalfilename = pathParts[pathParts.length - 1];

                    String size = getStringSizeLengthFile(new File(filePath).length());

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    long duration = 0;
                    int finalWidth = 0;
                    int finalHeight = 0;
                    try {
                        retriever.setDataSource(filePath);
                        // A file that fails to open or lacks a duration, width or height is
                        // listed with what was read before that, the rest as 0.
                        duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        finalWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        finalHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    } catch (RuntimeException e) {
                        Log.d("AFILENAME", "no metadata: " + filePath);
                    }
                    retriever.release();

                    // Minutes are not capped at 59: 125000 ms gives 2 minutes and 125 - 120 = 5
                    // seconds, shown as "02:05", while 3725000 ms gives "62:05".
                    String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

                    videosPath.add(filePath);
                    videosName.add(finalfilename);
                    videosize.add(size);
                    videosDuration.add(hms);
                    // The frame size is stored as width, "X", height, such as "1920X1080", or
                    // "0X0" when that metadata could not be read.
                    videosResulotion.add(finalWidth + "X" + finalHeight);


                }
            }
        }

        // This is called from onCreate on the main thread, so runOnUiThread runs the block at once
        // instead of posting it for later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A viewtype of 0, which is also the default when nothing is saved, gives two
                // columns, and any other value gives one column.
                if (sharedPreferences.getInt("viewtype", 0) == 0) {
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

                    // The lookup reads mAdapter only when the grid lays out, so it sees the
                    // adapter assigned last.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {

                            // Get the view type of the item at this position.
                            int viewType = mAdapter.getItemViewType(position);

                            switch (viewType) {
                                case 1:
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
                    recyclerview1.setLayoutManager(gridLayoutManager);
                } else {
                    recyclerview1.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

                }


                // Replaced at once by insertAdsInMenuItems, which builds another adapter from the
                // same lists.
                mAdapter = new AD_AllHideoVideoList(AD_AllHideVideo.this, videosPath, videosName, videosDuration, videosResulotion, videosize, foldername);
                recyclerview1.setAdapter(mAdapter);
                insertAdsInMenuItems();
            }
        });

    }

    private void insertAdsInMenuItems() {

        Log.d("DATASET--", " " + videosName.size());

        mAdapter = new AD_AllHideoVideoList(AD_AllHideVideo.this, videosPath, videosName, videosDuration, videosResulotion, videosize, foldername);
        recyclerview1.setAdapter(mAdapter);
    }

    /**
     * Formats a byte count with two decimals in steps of 1024: 512 bytes gives "0.50 Kb" and
     * 1572864 bytes gives "1.50 Mb". Anything under 1 Mb is shown in Kb, including 0 as "0.00 Kb",
     * and sizes of 1024 Gb or more return an empty string.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    /**
     * The toolbar's up arrow goes through the same onBackPressed path as the device back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The first press finds loadAd at 0 and goes through loadadmobads to callOnBack, whose nested
     * onBackPressed call reaches super, so one press closes the screen.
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

    /**
     * The flag is set before onBackPressed is re-entered, so the nested call takes the super
     * branch instead of looping.
     */
    public void callOnBack() {
        loadAd = 1;
        onBackPressed();
    }
}
