/*
 * Shows the video folders in a RecyclerView, with a native ad banner row at position 0 and at
 * every third position after it, and folder rows in between. The hosting fragment passes the
 * distinct folder names and the full video list. Each folder row finds its name by discounting the
 * banner rows before it, and counts its videos by scanning the full list for matching bucket
 * names. A tapped folder opens through CallIntent, with the name as an extra. When offline this
 * happens at once; when online it happens once the interstitial ad is dismissed, fails, or has
 * nothing to show.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment;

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
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;
import java.util.List;

public class AD_FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Scratch list reused by every folder bind. It is cleared, then gets one entry per matching
     * video, so only its size matters: that is the count shown.
     */
    ArrayList<String> videosName = new ArrayList<String>();
    /**
     * Every video, cast to AD_VideoViewInfo_win when bound; each folder row scans it in full, so
     * one bind costs time linear in the number of videos.
     */
    List<Object> Data;
    private final Context context;
    /**
     * One entry per folder; the banner rows stand between them, so a folder row at position p
     * shows entry p less the banner rows before it.
     */
    private final List<Object> folderNames;
    /**
     * Set on click just before loadadmobads runs; the launch itself uses the value passed in.
     */
    String folderName;

    SharedPreferences sharedPreferences;
    ThemePreference util;



    public AD_FolderAdapter(Context context, List<Object> folderNames, List<Object> Data){
        this.context = context;
        this.folderNames = folderNames;
        this.Data = Data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout choice is read again for each new holder, so a changed "viewtype" only
        // reaches holders created after the change.
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util=new ThemePreference();
        // Type 1 comes from getItemViewType for positions 0, 3, 6 and so on.
        if (viewType == 1) {
            View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admobbanner,parent, false);
            return new AD_FolderAdapter.AdViewHolder(unifiedNativeLayoutView);
        }
        View view;
        // A "viewtype" of 0, or no stored value, gives the grid card layout; any other value gives
        // the list row.
        if (sharedPreferences.getInt("viewtype", 0) == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_layout_folder_niyati, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_listlayout_folder, parent, false);
        }
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int viewType = getItemViewType(position);
        if(viewType == 0) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Worked index: position 1 gives 1 - 1 = 0, position 2 gives 2 - 1 = 1, position 4
            // gives 4 - 2 = 2 and position 5 gives 5 - 2 = 3, skipping the banners at 0 and 3.
            final int index = position - (position + 2) / 3;
            myHolder.textname.setText((String) folderNames.get(index));
            videosName.clear();

            // Matching is exact and case-sensitive through String.equals; a video whose
            // getBucketName returns null throws a NullPointerException here.
            for (int i = 0; i < Data.size(); i++) {
                if (((AD_VideoViewInfo_win)Data.get(i)).getBucketName().equals(folderNames.get(index)))
                {
                    videosName.add(((AD_VideoViewInfo_win)Data.get(i)).getBucketName());
                    Log.d("FolderDebug",i+"-"+((AD_VideoViewInfo_win)Data.get(i)).getBucketName());
                }
            }

            myHolder.textView.setText("["+ videosName.size() + " Videos]");
            // The listener keeps the entry index of this bind and uses it to look up the folder name
            // on click.
            myHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    folderName = (String) folderNames.get(index);
                    loadadmobads(context,AD_Micromp_FolderVideosActivity_win.class,folderName);

                }
            });

        }
        else if(viewType == 1) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // A fresh AdmobAds loads a banner into the row's container every time the row is
            // bound, including when a recycled ad row scrolls back into view.
            new AdmobAds(context).Load250NativeBanner(context,adHolder.banner_250);

        }

    }

    // Every third position shows a native ad banner (type 1), the rest are folders (type 0).
    @Override
    public int getItemViewType(int position) {
        // Worked layout for three folders: five items, with positions 0 and 3 as banners and 1, 2
        // and 4 as folders.
        return (position % 3 == 0) ? 1 : 0;
    }

    @Override
    public int getItemCount()
    {
        // One banner row before every two folders.
        return folderNames.size() + (folderNames.size() + 1) / 2;
    }

    @Override
    public long getItemId(int i) {
        // Ids follow the adapter position, not the folder shown at it.
        return i;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView, textname;
        LinearLayout relativeLayout ;

        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            imageView = itemView.findViewById(R.id.folderImage);
            textView = itemView.findViewById(R.id.textView);
            textname = itemView.findViewById(R.id.textname);

        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout banner_250;

        public AdViewHolder(View itemView) {
            super(itemView);
            banner_250 = itemView.findViewById(R.id.banner_250);

        }
    }

    public void loadadmobads(Context context, final Class<?> activityclass, final String folderName){

        // Offline, the folder opens straight away with no ad attempt.
        if (!Constant.isOnline(context)) {
            CallIntent(context,activityclass,folderName);
        } else {
            // Online, the folder opens from one of three callbacks: after the interstitial is
            // dismissed, when it fails to load, or when no ad is available. Click, impression and
            // loaded callbacks do not navigate.
            new AdmobAds(context).showadmobadswithoutintent(context, new AdmobAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsDismissed() {
                    CallIntent(context,activityclass,folderName);
                }
                @Override
                public void onAdsFailedToLoad(int i) {
                    CallIntent(context,activityclass,folderName);
                }
                @Override
                public void onAllEmpty() {
                    CallIntent(context,activityclass,folderName);
                }
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAdsLoaded() {

                }
            });
        }
    }
    /**
     * Starts the given activity with the folder name under the "folderName" extra; the context
     * passed in must be able to start activities.
     */
    public void CallIntent(Context context,Class<?>classname,String foldername){
        Intent intent = new Intent(context, classname);
        intent.putExtra("folderName",foldername);
        context.startActivity(intent);
    }
}
