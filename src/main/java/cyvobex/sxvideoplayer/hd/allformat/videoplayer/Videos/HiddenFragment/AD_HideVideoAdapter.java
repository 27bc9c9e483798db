/*
 * Shows one tile per hidden folder, taken from a list of AD_HideVideo entries, with a native
 * banner row before every pair of folders. getItemViewType, getItemCount and the index arithmetic
 * in onBindViewHolder all assume a banner at every third position, so changing the banner spacing
 * means changing all three together. Each folder tile shows the name of the entry's parent
 * directory and a count of its .mp4, .avi, .mov and .webm files, read from disk at bind time.
 * Tapping a tile goes through loadadmobads, which opens AD_AllHideVideo with the entry path and
 * folder name. It does so at once when offline, or after the interstitial ad is dismissed, fails
 * or reports onAllEmpty.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adsdemo.AdmobAds;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads.Constant;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AD_HideVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists are shared by every bind and cleared at the start of each folder count, so after
     * binding they hold only the last bound folder's files. filesize stores listing indices as
     * strings, and only its size is read.
     */
    final ArrayList<String> filenames = new ArrayList<>();

    final ArrayList<String> filesize = new ArrayList<>();
    private final Context context;
    private final List<Object> Hidevideodata;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    SharedPreferences sharedPreferences;
    ThemePreference util;

    public AD_HideVideoAdapter(Context context, List<Object> hiddenFiles) {
        this.context = context;
        Hidevideodata = hiddenFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Banner rows always use the admobbanner layout. Folder rows follow the "viewtype"
        // preference: 0 or unset gives the tile layout, and any other value gives the list-row
        // layout.
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util = new ThemePreference();
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View nativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admobbanner, parent, false);
                return new AD_HideVideoAdapter.AdViewHolder(nativeLayoutView);
            case MENU_ITEM_VIEW_TYPE:
            default:
                View menuItemLayoutView;
                if (sharedPreferences.getInt("viewtype", 0) == 0) {
                    menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_layout_hidenfolder_niyati, parent, false);
                } else {
                    menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_listlayout_hidefolder, parent, false);
                }

                return new MyViewHolder(menuItemLayoutView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 3, 6, … are banner rows and 1, 2, 4, 5, … folder rows. Banner rows are
        // added to the folders in getItemCount.
        if (position % 3 == 0){
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder myViewHolder = (AD_HideVideoAdapter.MyViewHolder) holder;

                // Every entry must be an AD_HideVideo. The folder name is the second-to-last path
                // segment, e.g. "/storage/emulated/0/Movies/.nomedia" gives "Movies". A path with
                // no "/" makes the index -1 and throws.
                // Each banner row before this position shifts the entry's index by one.
                final AD_HideVideo hideVideo = (AD_HideVideo) Hidevideodata.get(position - (position + 2) / 3);
                String segments[] = hideVideo.getFilePath().split("/");
                final String folderName = segments[segments.length - 2];

                myViewHolder.textView.setText(folderName);

                myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String filePath = hideVideo.getFilePath();
                        loadadmobads(context, AD_AllHideVideo.class, filePath, folderName);

                    }
                });

                // Count the videos in the folder that holds this hidden entry
                final String dirPath = hideVideo.getFilePath();
                filenames.clear();
                filesize.clear();
                // The folder counted is the directory that holds the entry, so
                // ".../Movies/.nomedia" lists ".../Movies". Names are matched case-sensitively, so
                // "clip.MP4" is not counted. When listFiles returns null, as for a missing or
                // unreadable directory, the count text is not set in this bind.
                String file = dirPath.substring(0, dirPath.lastIndexOf("/"));
                File f = new File(file);
                File[] files = f.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".avi") || files[i].getName().endsWith(".mov") || files[i].getName().endsWith(".webm")) {
                            filenames.add(files[i].getAbsolutePath());
                            filesize.add(String.valueOf(i));
                        }
                    }
                    Log.d("JORDAN", String.valueOf(filesize.size()));
                    myViewHolder.txttotal.setText("[" + filesize.size() + " Videos]");
                }
                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                AdmobAds admobAds = new AdmobAds(context);
                // A new AdmobAds is created and a banner requested on every bind of a banner row,
                // including when a recycled row scrolls back into view.
                admobAds.Load250NativeBanner(context, ((AdViewHolder) holder).banner_250);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One banner row before every two folders.
        return Hidevideodata.size() + (Hidevideodata.size() + 1) / 2;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView, txttotal;
        ImageView folderImage;
        LinearLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            txttotal = itemView.findViewById(R.id.txttotal);
            folderImage = itemView.findViewById(R.id.folderImage);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are adapter positions, so an id names a slot rather than a particular folder.
        return position;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout banner_250;

        public AdViewHolder(View itemView) {
            super(itemView);
            banner_250 = itemView.findViewById(R.id.banner_250);
        }

    }

    /**
     * Offline, AD_AllHideVideo opens at once. Online, it opens on onAdsFailedToLoad,
     * onAdsDismissed or onAllEmpty, and the other callbacks do nothing.
     */
    public void loadadmobads(Context context, Class<?> className, String path, String folderName) {
        if (!Constant.isOnline(context)) {
            CallIntent(context, className, path, folderName);
        } else {
            AdmobAds admobAds = new AdmobAds(context);
            admobAds.showadmobadswithoutintent(context, new AdmobAds.OnIntertistialAdsListner() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsFailedToLoad(int i) {
                    CallIntent(context, className, path, folderName);
                }

                @Override
                public void onAdsDismissed() {
                    CallIntent(context, className, path, folderName);
                }

                @Override
                public void onAllEmpty() {
                    CallIntent(context, className, path, folderName);
                }

                @Override
                public void onLoggingImpression() {

                }
            });
        }
    }

    public void CallIntent(Context context, Class<?> IntentName, String path, String folderName) {
        // The fragment builds this adapter with its activity, so startActivity here runs from an
        // Activity context.
        Intent intent = new Intent(context, IntentName);
        intent.putExtra("videopath", path);
        intent.putExtra("foldername", folderName);
        context.startActivity(intent);
    }
}
