/*
 * Lists the videos of one folder as grid cards or list rows. It takes parallel lists of paths,
 * names, durations, resolutions and sizes, where index i describes the same video in each. The
 * constructor turns those lists into AD_VideoViewInfo_win entries, which become the player's
 * playlist when a row is tapped. Binding loads the thumbnail with Glide and formats duration and
 * size. It also wires three actions: play through the shared GlobalVar service, show a details
 * dialog, and redraw on the host screen's delete button.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Pojo.ThemePreference;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.GlobalVar;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.VideoPlayer.PlayVideoActivity;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AD_GridAdapterVideos_win extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String folderName;
    AD_VideoViewInfo_win ad_videoViewInfo_win;
    AD_VideoViewInfo_win videoItem;

    private final ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<AD_VideoViewInfo_win>();


    boolean isCheckAll = false;
    int POSITION;

    private int pos;
    private String[] textViews;
    SharedPreferences sharedPreferences;

    private LayoutInflater inflater;
    CheckBox chAllDelete;
    ImageView btndel;
    LinearLayout chblayout;
    String folderrname;

    /**
     * Built once in the constructor and not rebuilt when the passed lists change later.
     */
    private final List<Object> videoItems = new ArrayList<>();
    private final List<Object> path;
    private final List<Object> name;
    private final List<Object> duration;
    private final List<Object> resolution;
    /**
     * Raw List; elements are cast to String and parsed as long byte counts.
     */
    private final List vidsize;
    private final Activity context;
    ArrayList<String> videosName = new ArrayList<String>();
    ThemePreference util;
    /**
     * Keeps the passed lists by reference, along with the three host controls. Every list element
     * is cast to String, so a non-String entry throws ClassCastException while the playlist is
     * built.
     */
    public AD_GridAdapterVideos_win(Activity context, List<Object> path, List<Object> name, List<Object> duration,List<Object> resolution,List<Object> vidsize,String folderrname, CheckBox chAllDelete,ImageView btndel,LinearLayout chblayout) {

        this.path = path;
        this.context=context;
        this.name=name;
        this.duration=duration;
        this.resolution=resolution;
        this.vidsize=vidsize;
        this.folderrname=folderrname;
        this.chAllDelete=chAllDelete;
        this.btndel=btndel;
        this.chblayout=chblayout;
        // The player's playlist: the folder's videos, in the order they are listed.
        for (int i = 0; i < name.size(); i++) {
            videoItems.add(new AD_VideoViewInfo_win((String)name.get(i),(String)path.get(i),(String)duration.get(i),folderrname,
                    (String)resolution.get(i),(String)vidsize.get(i)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util=new ThemePreference();

        View view;
        // As in AD_FolderAdapter, 0 or an absent value picks the card layout and any other value
        // picks the list row.
        if (sharedPreferences.getInt("viewtype", 0) == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_layout_video_niyati, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_listlayout_video1, parent, false);
        }
        return new AD_GridAdapterVideos_win.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        ad_videoViewInfo_win = (AD_VideoViewInfo_win) videoItems.get(position);
        // getItemViewType is not overridden, so RecyclerView's default of 0 makes every row take
        // this branch.
        if(viewType == MENU_ITEM_VIEW_TYPE) {
            MyViewHolder myHolder = (MyViewHolder) holder;

            // Duration is a millisecond count stored as text. Integer.parseInt needs a whole
            // number within int range, so a decimal, empty or larger string throws
            // NumberFormatException.
            long  millis = Integer.parseInt((String)duration.get(position));
            // Worked: 125000 ms is 2 minutes, and 125 - 120 = 5 seconds, giving "02:05". Hours are
            // not split out, so 100 minutes shows "100:00".
            String vidduration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            // Glide loads an image from the file path, cropped to fill the view, with a solid blue
            // placeholder while it loads.
            Glide
                    .with(context)
                    .load(path.get(position))
                    .centerCrop()
                    .placeholder(new ColorDrawable(Color.BLUE))
                    .into(myHolder.imageView);

            myHolder.textView.setText((String)name.get(position));
            myHolder.vidDuration.setText(vidduration);
            // The folder label stays hidden in this list; the folder is passed once, as
            // folderrname.
            myHolder.fnamelayout.setVisibility(View.GONE);
            // Sizes are byte counts stored as text, parsed with Long.parseLong and formatted by
            // getStringSizeLengthFile.
            myHolder.videosize.setText(getStringSizeLengthFile(Long.parseLong((String)vidsize.get(position))));
            myHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The playlist and current video are stored before the service check, so they
                    // change even when the tap plays nothing. The position used is the one
                    // captured at bind time.
                    GlobalVar.getInstance().dataset = videoItems;
                    GlobalVar.getInstance().playingVideo = (AD_VideoViewInfo_win) videoItems.get(position);

                    // Nothing plays before home's service connection has arrived.
                    if (GlobalVar.getInstance().videoService == null) {
                        return;
                    }
                    // Playback starts from the shared seekPosition in GlobalVar, which this method
                    // does not reset. Then the player screen opens and the service releases its
                    // player view, in that order.
                    GlobalVar.getInstance().videoService.playVideo(GlobalVar.getInstance().seekPosition,false);
                    context.startActivity(new Intent(context, PlayVideoActivity.class));

                    GlobalVar.getInstance().videoService.releasePlayerView();
                }
            });

            myHolder.btnaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.my_custom_videoaction_layout);
                    double height = context.getResources().getDisplayMetrics().heightPixels;

                    Window window = dialog.getWindow();
                    // The dialog spans the full screen width and 80% of its height; on a
                    // 2000-pixel-tall screen that is 1600 pixels.
                    window.setLayout(context.getResources().getDisplayMetrics().widthPixels, (int) (height * .80));
                    // The transparent window background leaves only the layout's own background
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    RelativeLayout native_dialog=dialog.findViewById(R.id.native_full_viddetaild_dialog);

                    TextView dpath = dialog.findViewById(R.id.txtpath);
                    dpath.setText((String)path.get(position));

                    TextView dfolder = dialog.findViewById(R.id.txtf);
                    dfolder.setText(folderrname);

                    TextView dsize = dialog.findViewById(R.id.txtsize);
                    dsize.setText(getStringSizeLengthFile(Long.parseLong((String)vidsize.get(position))));

                    // Same parse and mm:ss format as the row, so the same inputs throw here too.
                    long  millis = Integer.parseInt((String)duration.get(position));
                    TextView ddur = dialog.findViewById(R.id.txtdur);
                    ddur.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                            TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));

                    TextView dresolution = dialog.findViewById(R.id.txtres);
                    dresolution.setText((String)resolution.get(position));

                    TextView btnOK = dialog.findViewById(R.id.btnok);
                    // The OK button and title take the current theme colour from ThemePreference.
                    btnOK.setTextColor(ContextCompat.getColor(context, ThemePreference.getThemeColor()));

                    TextView txt = dialog.findViewById(R.id.txt);
                    txt.setTextColor(ContextCompat.getColor(context, ThemePreference.getThemeColor()));

                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }
            });

            // btndel belongs to the host screen, not the row, so each bind sets its one listener
            // again, and the listener from the latest bound row is the one that runs. It changes
            // no list and only asks the RecyclerView to redraw.
            btndel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemRemoved(0);
                    notifyDataSetChanged();


                }
            });


        }
    }


    @Override
    public int getItemCount()
    {
        // The count follows name only. Path, duration, resolution and vidsize are read at the same
        // index, so each must hold at least as many items.
        return name.size();
    }

    /**
     * Uses binary units, with thresholds at 1024^2, 1024^3 and 1024^4 bytes, formatted to two
     * decimals with the default locale's separator.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");



        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        // Worked: 524288 bytes is under 1048576, so it becomes 524288 / 1024 = "512.00 Kb", and
        // 1572864 bytes gives "1.50 Mb". Anything under 1 KB still reads in Kb, so 512 bytes is
        // "0.50 Kb".
        if(size < sizeMb)
            return df.format(size / sizeKb)+ " Kb";
        else if(size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if(size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        // Sizes of 1024^4 bytes or more fall through to an empty string.
        return "";
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * Equals RecyclerView's default view type, so every row is bound as a video row.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    /**
     * Holds one row's views; onBindViewHolder hides fnamelayout and never fills in foldername.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{


        ImageView imageView,btnaction;
        TextView textView,vidDuration,foldername,videosize;
        RelativeLayout relativeLayout;
        LinearLayout fnamelayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.mainrelative);
            fnamelayout=itemView.findViewById(R.id.fnamelayout);
            imageView = itemView.findViewById(R.id.folderImage);
            textView = itemView.findViewById(R.id.textView);
            foldername=itemView.findViewById(R.id.foldername);
            videosize=itemView.findViewById(R.id.videosize);
            vidDuration = itemView.findViewById(R.id.duration);
            btnaction=itemView.findViewById(R.id.btnaction);
        }
    }



}
