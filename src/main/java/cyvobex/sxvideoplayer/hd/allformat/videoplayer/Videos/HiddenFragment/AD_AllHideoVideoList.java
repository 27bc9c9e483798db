/*
 * Lists the videos of one hidden folder and starts playback when a row is tapped. The folder
 * arrives as five parallel lists (path, name, duration, resolution, size) plus the folder name.
 * The constructor turns those lists into AD_VideoViewInfo_win items once, while binding reads the
 * raw lists by position for the text, the thumbnail and the details dialog. A row tap puts the
 * item list and the chosen item into the GlobalVar singleton, then goes through loadadmobads. That
 * calls CallIntent at once when offline, or from the interstitial ad's failure, dismissal or
 * onAllEmpty callbacks. CallIntent needs GlobalVar's videoService to be set; it asks the service
 * to play and then opens the target activity.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adsdemo.AdmobAds;
import com.bumptech.glide.Glide;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads.Constant;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.GlobalVar;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.PlayVideoActivity;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;
import java.util.List;

public class AD_AllHideoVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel lists indexed by adapter position: entry i of path, name, duration, resolution and
     * vidsize all describe the same video.
     */
    private final List<Object> path;
    private final List<Object> name;
    ArrayList<String> filenames = new ArrayList<>();
    private final List<Object> duration;
    private final List<Object> resolution;
    private final List<Object> vidsize;
    Activity context;
    AD_VideoViewInfo_win videoItem;
    private AD_VideoViewInfo_win ad_videoViewInfo_win;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    String folderrname;
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    SharedPreferences sharedPreferences;
    ThemePreference util;

    /**
     * All five lists need at least name.size() entries, because the loop indexes each of them up
     * to that size and throws IndexOutOfBoundsException otherwise. The lists are kept by
     * reference, so later changes show up in binding but not in videoItems, which is built only
     * here.
     */
    public AD_AllHideoVideoList(Activity context, List<Object> path, List<Object> name, List<Object> duration, List<Object> resolution, List<Object> vidsize, String folderrname) {
        this.context = context;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.resolution = resolution;
        this.vidsize = vidsize;
        this.folderrname = folderrname;
        // The player's playlist: the folder's videos, in the order they are listed.
        for (int i = 0; i < name.size(); i++) {
            videoItems.add(new AD_VideoViewInfo_win((String) name.get(i), (String) path.get(i), (String) duration.get(i),
                    folderrname, (String) resolution.get(i), (String) vidsize.get(i)));
        }
    }

    /**
     * Although it is declared below the constructor, this instance field initializer runs before
     * the constructor body, so the loop adds to an empty list rather than to null.
     */
    private final List<Object> videoItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The "viewtype" preference is read each time a holder is created. A value of 0, which is
        // also the default when unset, inflates the tile layout, and any other value inflates the
        // list-row layout. Holders made before a change keep their old layout.
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util = new ThemePreference();
        View mItemView;
        if(sharedPreferences.getInt("viewtype",0)==0){
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_all_hide_video, parent, false);
        }else{
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_all_hidevideo_listlayout, parent, false);
        }
        return new AD_AllHideoVideoList.MyViewHolder(mItemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView, txtfilesize, duration;
        private final ImageView folderImage;
        private final RelativeLayout relativeLayout;
        ImageView btnaction;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            txtfilesize = itemView.findViewById(R.id.txtfilesize);
            duration = itemView.findViewById(R.id.duration);
            folderImage = itemView.findViewById(R.id.folderImage);
            relativeLayout = itemView.findViewById(R.id.mainrelative);
            btnaction=itemView.findViewById(R.id.btnaction);
        }
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int listPosition) {
        // Every entry of the five lists is cast to String, so an entry of any other type throws
        // ClassCastException, in the constructor that builds videoItems.
        ad_videoViewInfo_win = (AD_VideoViewInfo_win) videoItems.get(listPosition);
        final AD_AllHideoVideoList.MyViewHolder itemView = (AD_AllHideoVideoList.MyViewHolder) holder;
        // A TextView with marquee ellipsizing only scrolls while selected, so this is set again on
        // every bind of a recycled holder.
        itemView.textView.setSelected(true);
        itemView.textView.setText((String) name.get(listPosition));
        itemView.txtfilesize.setText((String) vidsize.get(listPosition));
        itemView.duration.setText((String) duration.get(listPosition));

        itemView.btnaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.my_custom_videoaction_layout);
                // The dialog fills the screen width and 80% of its height; for example, a 2000 px
                // tall screen gives 1600 px. The transparent window background leaves only the
                // layout's own drawing visible.
                double height = context.getResources().getDisplayMetrics().heightPixels;
                Window window = dialog.getWindow();
                window.setLayout(context.getResources().getDisplayMetrics().widthPixels, (int) (height * 0.8));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                RelativeLayout native_full_viddetaild_dialog = dialog.findViewById(R.id.native_full_viddetaild_dialog);

                TextView txtpath = dialog.findViewById(R.id.txtpath);
                TextView txtf = dialog.findViewById(R.id.txtf);
                TextView txtsize = dialog.findViewById(R.id.txtsize);
                TextView txtdur = dialog.findViewById(R.id.txtdur);
                TextView txtres = dialog.findViewById(R.id.txtres);
                txtpath.setText((String) path.get(listPosition));
                txtf.setText(folderrname);
                txtsize.setText((String) vidsize.get(listPosition));
                txtdur.setText((String) duration.get(listPosition));
                txtres.setText((String) resolution.get(listPosition));
                TextView btnok = dialog.findViewById(R.id.btnok);
                // The OK button and the txt view both take the current theme colour from
                // ThemePreference, looked up each time the dialog opens.
                btnok.setTextColor(ContextCompat.getColor(context, ThemePreference.getThemeColor()));
                TextView txt = dialog.findViewById(R.id.txt);
                txt.setTextColor(ContextCompat.getColor(context, ThemePreference.getThemeColor()));
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
        // Glide loads a frame of the video at this path as the thumbnail, cropped to fill the
        // image view, and shows a solid blue drawable until the frame arrives.
        Glide.with(context)
                .load((String) path.get(listPosition))
                .centerCrop()
                .placeholder(new ColorDrawable(Color.BLUE))
                .into(itemView.folderImage);

        itemView.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("JORDAN", "onClick: " + listPosition);
                // Publishes the listed items as the player's dataset and picks the clicked one by
                // adapter position. Both must be set before loadadmobads, because when offline
                // CallIntent starts playback immediately.
                GlobalVar.getInstance().dataset = videoItems;
                GlobalVar.getInstance().playingVideo = (AD_VideoViewInfo_win) videoItems.get(listPosition);
                loadadmobads(context, PlayVideoActivity.class);
                // When offline, this runs after CallIntent has already called playVideo and
                // started the activity. When online, CallIntent runs only when one of the ad
                // callbacks fires.
                if (GlobalVar.getInstance().videoService != null)
                    GlobalVar.getInstance().videoService.releasePlayerView();

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows name alone, while binding reads path, vidsize, duration and resolution
        // at the same position, so those lists must be at least as long.
        return name.size();
    }

    /**
     * Offline, the ad step is skipped. Online, CallIntent runs on onAdsFailedToLoad,
     * onAdsDismissed or onAllEmpty, and the click, loaded and impression callbacks do nothing.
     */
    public void loadadmobads(Context context, Class<?> className){
        if (!Constant.isOnline(context)){
            CallIntent(context, className);
        }
        else {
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
                    CallIntent(context, className);
                }

                @Override
                public void onAdsDismissed() {
                    CallIntent(context, className);
                }

                @Override
                public void onAllEmpty() {
                    CallIntent(context, className);
                }

                @Override
                public void onLoggingImpression() {

                }
            });
        }
    }

    public void CallIntent(Context context, Class<?> IntentName){
        // Nothing plays before home's service connection has arrived. Playback resumes from the
        // stored seekPosition.
        if (GlobalVar.getInstance().videoService == null) {
            return;
        }
        GlobalVar.getInstance().videoService.playVideo(GlobalVar.getInstance().seekPosition,false);
        // The context here is the Activity given to the constructor, so starting an activity from
        // it needs no FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, IntentName);
        context.startActivity(intent);
    }
}
