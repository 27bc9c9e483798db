/*
 * Lists video entries in a RecyclerView, with a banner ad row before every two videos, and lets
 * the user play a video, see its details, or select and delete files. Data holds only video
 * entries, and getItemCount, getItemViewType and dataPosition together map adapter positions onto
 * it. Tapping a row stores the playlist and the current video in GlobalVar, then goes through
 * loadadmobads and CallIntent to start the player. A long press turns on a selection mode that all
 * rows share through isChecked. The selected file paths collect in checkitem, which the row
 * checkboxes, the select-all box and the delete button outside the list all read and change.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.VideoFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adsdemo.AdmobAds;
import com.bumptech.glide.Glide;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads.Constant;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.GlobalVar;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.PlayVideoActivity;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class AD_VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Filled once in the first constructor and handed to the player as its playlist, so entries
     * removed from Data later still stay in it.
     */
    private final List<Object> videoItems = new ArrayList<>();
    SharedPreferences sharedPreferences;
    private final Activity context;
    private ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<>();
    /**
     * Controls outside the list that this adapter shows, hides and wires up again on every video
     * bind.
     */
    CheckBox chAllDelete;
    ImageView btndel;
    LinearLayout chblayout;
    /**
     * File paths of the selected videos; the row checkboxes, the select-all box and the delete
     * flow all read and change it.
     */
    ArrayList<String> checkitem = new ArrayList<>();
    boolean isCheckAll = false;
    /**
     * Selection mode: set by a long press and cleared after a delete or a cancel; each video bind
     * shows either checkboxes or the action button from it.
     */
    boolean isChecked = false;

    Fragment fragment;
    List<Object> Data;
    ThemePreference util;
    private AD_VideoViewInfo_win ad_videoViewInfo_win;

    /**
     * Used by the list screen: besides the data it takes the select-all box, the delete button and
     * their layout, and the fragment that is told to refresh after a delete.
     */
    public AD_VideoAdapter(Activity context, ArrayList allVideosData, List<Object> modelList, CheckBox chAllDelete, ImageView btdel, LinearLayout chblayout, Fragment fragment) {
        this.context = context;
        this.AllVideosData = allVideosData;
        this.chAllDelete = chAllDelete;
        this.btndel = btdel;
        this.chblayout = chblayout;
        Data = modelList;
        this.fragment = fragment;
        videoItems.addAll(modelList);
    }

    /**
     * Sets only the context and the data; the selection controls and the fragment stay null.
     */
    public AD_VideoAdapter(Activity activity, List<Object> modelList) {
        context = activity;
        Data = modelList;
    }

    /**
     * The fast-scroll bubble shows the one-based adapter position, so position 0 reads "1"; banner
     * rows count too.
     */
    @NonNull
    @Override
    public String getSectionName(int position) {
        return String.format("%d", position + 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout preference is read each time a holder is created, so a changed value only
        // affects holders made after the change.
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util = new ThemePreference();
        if (viewType != 1) {

            // A stored value of 0, also the default, picks the first layout; any other value picks
            // the second.
            int y = sharedPreferences.getInt("viewtype", 0);

            View view = y == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_layout_video_niyati, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_listlayout_video1, parent, false);

            return new MyViewHolder(view);
        } else {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.admobbanner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, final int position) {
        int viewType = getItemViewType(position);
        Log.e("====", "onBindViewHolder: "+position );
        // Data holds only video entries; the banner rows stand between them (see dataPosition).
        ad_videoViewInfo_win = (AD_VideoViewInfo_win) Data.get(dataPosition(position));
        // Banner rows also read a Data entry above (the video after the banner), but they use only
        // the banner branch below.
        if (viewType == 0) {

            final MyViewHolder holder = (MyViewHolder) h;
            final AD_VideoViewInfo_win videoViewInfo = ad_videoViewInfo_win;

            holder.folderimg.setColorFilter(ContextCompat.getColor(context,
                    ThemePreference.getThemeColor()));
            holder.chbDelete.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                    ThemePreference.getThemeColor())));
            // Duration is stored as text in milliseconds, and minutes are not wrapped into hours,
            // so 125000 shows "02:05" and 3725000 shows "62:05".
            long millis = Integer.parseInt(videoViewInfo.duration);
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));


            Glide.with(context).load(videoViewInfo.getFilePath()).centerCrop().placeholder(new ColorDrawable(Color.BLUE)).into(holder.imageView);

            holder.textView.setText(videoViewInfo.getTitle());


            holder.vidDuration.setText(hms);
            holder.foldername.setText(videoViewInfo.getBucketName());
            // Size is stored as a byte count in text; "1536" shows as "1.50 Kb".
            holder.videosize.setText(getStringSizeLengthFile(Long.parseLong(videoViewInfo.getSize())));

            // The tag holds the Data index, not the adapter position, for the checkbox handlers;
            // at adapter position 4 it is 2.
            holder.chbDelete.setTag(dataPosition(position));
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player reads its playlist (the listed videos, in order) and current item
                    // from GlobalVar, so both are set before the activity starts.
                    GlobalVar.getInstance().dataset = videoItems;
                    GlobalVar.getInstance().playingVideo = videoViewInfo;
                    loadadmobads(context, PlayVideoActivity.class);
                    // Runs as soon as loadadmobads returns, which can be before the ad is
                    // dismissed and the player opens.
                    if (GlobalVar.getInstance().videoService != null) {
                        GlobalVar.getInstance().videoService.releasePlayerView();
                    }

                }
            });

            holder.btnaction.setOnClickListener(new View.OnClickListener() {
                @SneakyThrows
                public void onClick(View view) {
                    // Width and height stay 0 unless the retriever reads them.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    int width = 0;
                    int height = 0;
                    try {
                        mediaMetadataRetriever.setDataSource(videoViewInfo.getFilePath());
                        // The duration is parsed only as a check. A file without a video track
                        // returns null for these keys, and an unreadable one fails to open; the
                        // resolution then shows as 0X0.
                        Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        width = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        height = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    } catch (RuntimeException e) {
                        Log.d("VIDEOINFO", "no metadata: " + videoViewInfo.getFilePath());
                    }
                    // Released whether or not reading succeeded.
                    mediaMetadataRetriever.release();
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.my_custom_videoaction_layout);
                    double hei = context.getResources().getDisplayMetrics().heightPixels;
                    // Full screen width and 80% of screen height; a 1920 px tall screen gives
                    // 1536.
                    dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, (int) (hei * 0.8));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView p = dialog.findViewById(R.id.txtpath);
                    p.setText(videoViewInfo.getFilePath());
                    TextView f = dialog.findViewById(R.id.txtf);
                    f.setText(videoViewInfo.getBucketName());
                    TextView fr = dialog.findViewById(R.id.txtsize);
                    fr.setText(getStringSizeLengthFile(Long.parseLong(videoViewInfo.getSize())));
                    long millis = Integer.parseInt(videoViewInfo.duration);
                    String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                    TextView fd = dialog.findViewById(R.id.txtdur);
                    fd.setText(hms);
                    TextView fres = dialog.findViewById(R.id.txtres);
                    fres.setText(width + "X" + height);

                    TextView btnok = dialog.findViewById(R.id.btnok);
                    btnok.setTextColor(ContextCompat.getColor(context,
                            ThemePreference.getThemeColor()));
                    TextView tx = dialog.findViewById(R.id.txt);
                    tx.setTextColor(ContextCompat.getColor(context,
                            ThemePreference.getThemeColor()));

                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }
            });

            // A long press on any row turns on selection mode for every row and rebinds them all;
            // returning true consumes the press, so no click follows.
            holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    isChecked = true;
                    notifyDataSetChanged();


                    return true;
                }
            });

            // The shared toolbar views follow the same flag and are set again by each bound row.
            if (isChecked) {
                holder.btnaction.setVisibility(View.GONE);
                holder.chbDelete.setVisibility(View.VISIBLE);
                chblayout.setVisibility(View.VISIBLE);
                chAllDelete.setVisibility(View.VISIBLE);
                btndel.setVisibility(View.VISIBLE);

            } else {
                holder.chbDelete.setVisibility(View.GONE);
                holder.btnaction.setVisibility(View.VISIBLE);
                chblayout.setVisibility(View.GONE);
                chAllDelete.setVisibility(View.GONE);
                btndel.setVisibility(View.GONE);
            }

            holder.chbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This local shadows the selection-mode field and holds only this checkbox's
                    // state.
                    boolean isChecked = holder.chbDelete.isChecked();

                    boolean isChAllDelChecked = chAllDelete.isChecked();
                    AD_VideoViewInfo_win VideoViewInfo = (AD_VideoViewInfo_win) Data.get((Integer) holder.chbDelete.getTag());
                    String filepath1 = VideoViewInfo.filePath;

                    if (isChecked) {
                        checkitem.add(VideoViewInfo.filePath);

                        // Once every video has been selected this way, the select-all box is
                        // ticked too; for example 3 of 3.
                        if (Data.size() == checkitem.size()) {
                            chAllDelete.setChecked(true);
                        }

                    } else {
                        // Unticking removes the matching path from the selection and unticks the
                        // select-all box.
                        for (int i = 0; i < checkitem.size(); i++) {
                            if (checkitem.get(i).equals(filepath1)) {
                                checkitem.remove(i);
                                chAllDelete.setChecked(false);

                            }

                        }
                    }
                }
            });

            // This listener is set again on every bind, so the one from the last bound row is the
            // one in effect.
            chAllDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = chAllDelete.isChecked();
                    AD_VideoViewInfo_win VideosViewInfo = (AD_VideoViewInfo_win) Data.get((Integer) holder.chbDelete.getTag());

                    // Ticking fills the selection with every path in Data and unticking empties
                    // it; both rebind all rows so their boxes follow.
                    if (isChecked) {
                        isCheckAll = true;
                        checkitem.clear();
                        for (int i = 0; i < Data.size(); i++) {

                            checkitem.add(((AD_VideoViewInfo_win) Data.get(i)).filePath);
                        }

                        notifyDataSetChanged();

                    } else {
                        isCheckAll = false;
                        checkitem.clear();
                        notifyDataSetChanged();
                    }


                }
            });
            // The row checkbox shows whether its path is in the selection.
            holder.chbDelete.setChecked(checkitem.contains(videoViewInfo.filePath));

            // Also replaced on every bind; the dialog reads the shared selection, so the row that
            // set it makes no difference.
            btndel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.my_custom_deletelayout);
                    dialog.setTitle("Save");

                    ((TextView) dialog.findViewById(R.id.txtdel)).setText("Are you sure you want to delete " + checkitem.size() + " file?");
                    dialog.show();
                    dialog.findViewById(R.id.btnyes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each selected path is matched against Data by filePath, and only a
                            // file that exists and is deleted from disk is removed from Data.
                            for (int i = 0; i < checkitem.size(); i++) {
                                for (int j = 0; j < Data.size(); j++) {

                                    if (checkitem.get(i).equals(((AD_VideoViewInfo_win) Data.get(j)).filePath)) {
                                        File file = new File(((AD_VideoViewInfo_win) Data.get(j)).filePath);
                                        if (file.exists()) {
                                            if (file.delete()) {


                                                Data.remove(j);
                                                notifyItemRemoved(i);
                                            }
                                        }
                                    }

                                }
                            }
                            // Selection mode ends, the select-all box is unticked, and every row
                            // is rebound before the selection is cleared.
                            isChecked = false;
                            chAllDelete.setChecked(false);
                            notifyDataSetChanged();
                            checkitem.clear();
                            dialog.dismiss();

                            ((AD_Frgment_AllVideo_win) fragment).removeRefresh();
                        }
                    });

                    dialog.findViewById(R.id.btnno).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Cancel also leaves selection mode, unticks the select-all box and
                            // drops the selection, without deleting anything.
                            notifyDataSetChanged();
                            checkitem.clear();
                            isChecked = false;
                            chAllDelete.setChecked(false);
                            dialog.dismiss();
                        }
                    });

                }

            });
        } else if (viewType == 1) {

            // The banner container is filled by AdmobAds on every bind of a banner row.
            new AdmobAds(context).Load250NativeBanner(context,
                    ((AdViewHolder) h).banner
            );
        }
    }

    /**
     * Type 1 selects AdViewHolder in onCreateViewHolder and the banner branch in onBindViewHolder;
     * type 0 selects a video row.
     */
    @Override
    public int getItemViewType(int position) {
        // every third position, starting at 0, shows an ad
        return (position % 3 == 0) ? 1 : 0;
    }

    /**
     * The Data index of the video at an adapter position: every banner row before it shifts it by
     * one. At a banner row it is the video that follows the banner.
     */
    private int dataPosition(int position) {
        // Trace: position 1 gives 1 - 1 = 0, position 2 gives 1, banner position 3 gives 2 (the
        // video at 4), position 4 gives 2, and position 5 gives 3.
        return position - (position + 2) / 3;
    }

    /**
     * Opens cls after an interstitial. Offline it goes straight to CallIntent. Online it goes
     * there once the ad is dismissed, fails to load or reports none available, while the load,
     * impression and click callbacks do nothing.
     */
    public void loadadmobads(final Context context, final Class<?> cls) {

        if (!Constant.isOnline(context)) {
            CallIntent(context, cls);
        } else {
            new AdmobAds(context).showadmobadswithoutintent(context, new AdmobAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsLoaded() {

                }
                @Override
                public void onAdsDismissed() {
                    CallIntent(context, cls);

                }

                @Override
                public void onAdsFailedToLoad(int erroCode) {
                    CallIntent(context, cls);
                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAllEmpty() {

                    CallIntent(context, cls);
                }

                @Override
                public void onAdClicked() {

                }
            });
        }
    }
    public void CallIntent(Context context, Class<?> cls) {
        // Nothing plays before home's service connection has arrived.
        if (GlobalVar.getInstance().videoService == null) {
            return;
        }
        // Playback starts on the service from GlobalVar's seekPosition before the player activity
        // opens.
        GlobalVar.getInstance().videoService.playVideo(GlobalVar.getInstance().seekPosition, false);
        Intent intnt = new Intent(context, cls);
        context.startActivity(intnt);
    }


    /**
     * Deletes from the external files table of MediaStore the row whose data path equals the
     * file's absolute path, tries once more if the file still exists, and returns true only if the
     * file is gone afterwards.
     */
    public static boolean delete(Context context, String filePath) {
        File fileToDelete = new File(filePath);

        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[]{fileToDelete.getAbsolutePath()};

        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");

        contentResolver.delete(filesUri, where, selectionArgs);

        if (fileToDelete.exists()) {
            Log.d("AKSHITA", "delete: ");
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !fileToDelete.exists();
    }

    /**
     * Uses the largest unit that the size reaches, with two decimals: under 1 MiB in Kb, then Mb,
     * then Gb, so 5242880 gives "5.00 Mb". Sizes of 1024^4 bytes or more return an empty string.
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
     * For 3 videos this gives 3 + 2 = 5 rows: banner, video, video, banner, video.
     */
    @Override
    public int getItemCount() {
        // One banner row before every two videos.
        return Data.size() + (Data.size() + 1) / 2;
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position.
        return position;
    }

    /**
     * Holds the container that a native banner is loaded into.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout banner;

        public AdViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner_250);

        }
    }

    /**
     * Holds the views of one video row; chbDelete is shown only in selection mode, and btnaction
     * only outside it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView imageView;
        TextView textView, foldername, videosize, vidDuration;
        ImageView btnaction, folderimg;

        CheckBox chbDelete;


        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.mainrelative);
            imageView = itemView.findViewById(R.id.folderImage);
            textView = itemView.findViewById(R.id.textView);

            foldername = itemView.findViewById(R.id.foldername);
            videosize = itemView.findViewById(R.id.videosize);
            vidDuration = itemView.findViewById(R.id.duration);
            btnaction = itemView.findViewById(R.id.btnaction);
            chbDelete = itemView.findViewById(R.id.chbDelete);
            folderimg = itemView.findViewById(R.id.folderimg);
        }

    }
}
