/*
 * Checks the three pages of the video pager (all videos, folders, hidden folders), the folder and
 * hidden-folder activities, the details dialog, tick-and-delete and the grid/list switch, on
 * Host's sample library. Some tests add media to Host before opening home with Host.open(). The
 * helpers list, row and page run the main looper first, so loads and bindings land before views
 * are read, and ThemeMusicTest uses them too. Rows are always looked up again after each change,
 * because RecyclerView recycles their views.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment.AD_Micromp_FolderVideosActivity_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment.AD_AllHideVideo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    /**
     * Idling first lets pending loads and layout finish, so the list found here is already filled.
     */
    static RecyclerView list(Activity activity, int id) {
        Host.idle();
        return activity.findViewById(id);
    }

    /**
     * Scrolling and idling make RecyclerView bind a holder for this position; a position that is
     * off screen has no holder, and itemView would then throw.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the tick from a freshly bound row, so it shows what the adapter keeps and not a stale
     * view.
     */
    static boolean ticked(RecyclerView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.chbDelete)).isChecked();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View page(MainActivity_iloop home, int index) {
        // Runs AsyncTask work inline, so the page's loading finishes within the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(index);
        Host.idle();
        return home.findViewById(R.id.viewpager);
    }

    /**
     * The path under external storage where Host places sample files; its toString is the path
     * that the details dialog shows.
     */
    static File movie(String folder, String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), folder), name);
    }

    /**
     * Opens the row's details and returns path, folder, size, duration and resolution.
     */
    static String details(View row) {
        // Each field is followed by a pipe, for example ".../Movies/Concert.mp4|Movies|2.00
        // Mb|62:05|1280X720|", trailing pipe included.
        row.findViewById(R.id.btnaction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = "";
        for (int id : new int[]{R.id.txtpath, R.id.txtf, R.id.txtsize, R.id.txtdur, R.id.txtres}) {
            shown += ((TextView) dialog.findViewById(id)).getText() + "|";
        }
        return shown;
    }

    @Test
    public void allPageListsVideosNewestFirstWithAdRows() throws Exception {
        RecyclerView all = list(Host.home(), R.id.rec_AllVideo);

        // The five sample videos plus three ad rows of view type 1 at positions 0, 3 and 6, so
        // videos sit at 1, 2, 4, 5 and 7.
        assertEquals(8, all.getAdapter().getItemCount());
        for (int banner : new int[]{0, 3, 6}) {
            assertEquals(1, all.getAdapter().getItemViewType(banner));
        }
        assertEquals("Holiday.mp4", text(row(all, 1), R.id.textView));
        View concert = row(all, 2);
        assertEquals("Concert.mp4", text(concert, R.id.textView));
        assertEquals("Movies", text(concert, R.id.foldername));
        assertEquals("62:05", text(concert, R.id.duration));
        // Durations over an hour stay in minutes, as in 62:05, and sizes use two decimals with a
        // Mb or Kb unit.
        assertEquals("2.00 Mb", text(concert, R.id.videosize));
        assertEquals("Birthday.mp4", text(row(all, 4), R.id.textView));
        assertEquals("Garden.mp4", text(row(all, 5), R.id.textView));
        assertEquals("Trailer.mp4", text(row(all, 7), R.id.textView));
    }

    @Test
    public void detailsDialogOfEachList() throws Exception {
        Host.sampleLibrary();
        // A file that the media database lists but that holds no video track.
        Host.listed(Host.file("Movies", "Voice.mp4", 4096), 100, 5000, null);
        MainActivity_iloop home = Host.open();
        RecyclerView all = list(home, R.id.rec_AllVideo);
        assertEquals(movie("Movies", "Concert.mp4") + "|Movies|2.00 Mb|62:05|1280X720|", details(row(all, 2)));
        assertEquals(movie("Movies", "Voice.mp4") + "|Movies|4.00 Kb|00:05|0X0|", details(row(all, 8)));

        row(list(home, R.id.rec_AllFolder), 2).performClick();
        AD_Micromp_FolderVideosActivity_win folder = Host.start(AD_Micromp_FolderVideosActivity_win.class, home);
        // The folder activity's dialog writes the resolution with a lowercase x, unlike the
        // all-videos list.
        assertEquals(movie("Camera", "Garden.mp4") + "|Camera|256.00 Kb|00:30|640x480|",
                details(row(list(folder, R.id.gridView), 1)));

        page(home, 2);
        // Page 2 is the hidden-folder page, whose list also has the id gridView.
        row(list(home, R.id.gridView), 2).performClick();
        AD_AllHideVideo hidden = Host.start(AD_AllHideVideo.class, home);
        RecyclerView files = list(hidden, R.id.recyclerview1);
        // The hidden files come in no fixed order, so the Diary row is picked by its name.
        View diary = text(row(files, 0), R.id.textView).equals("Diary.mp4") ? row(files, 0) : row(files, 1);
        assertEquals(movie("Private", "Diary.mp4") + "|Private|640.00 Kb|00:20|854X480|", details(diary));
    }

    @Test
    public void longPressTickAndDeleteRemovesFiles() throws Exception {
        RecyclerView all = list(Host.home(), R.id.rec_AllVideo);
        // A long press turns on selection mode: checkboxes appear and the action buttons hide.
        row(all, 1).findViewById(R.id.mainrelative).performLongClick();
        Host.idle();
        assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.chbDelete).getVisibility());
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.btnaction).getVisibility());

        row(all, 2).findViewById(R.id.chbDelete).performClick();
        row(all, 4).findViewById(R.id.chbDelete).performClick();
        ((View) all.getParent()).findViewById(R.id.btndelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The count in the message comes from the two ticks.
        assertEquals("Are you sure you want to delete 2 file?", text(confirm.findViewById(R.id.txtdel).getRootView(), R.id.txtdel));
        confirm.findViewById(R.id.btnyes).performClick();
        Host.idle();

        assertFalse(movie("Movies", "Concert.mp4").exists());
        assertFalse(movie("Camera", "Birthday.mp4").exists());
        // Three videos remain and the ad rows are placed again: ad, Holiday, Garden, ad, Trailer,
        // which is five items with Garden at 2.
        assertEquals(5, all.getAdapter().getItemCount());
        assertEquals("Garden.mp4", text(row(all, 2), R.id.textView));
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.chbDelete).getVisibility());
    }

    @Test
    public void ticksSurviveRebindsAndCancelClearsThemAndSelectAll() throws Exception {
        RecyclerView all = list(Host.home(), R.id.rec_AllVideo);
        CheckBox selectAll = ((View) all.getParent()).findViewById(R.id.chbDelete);
        row(all, 1).findViewById(R.id.mainrelative).performLongClick();
        Host.idle();
        row(all, 2).findViewById(R.id.chbDelete).performClick();
        // A full rebind must keep the ticks, so they live in the adapter's state and not in the
        // recycled views.
        all.getAdapter().notifyDataSetChanged();
        assertTrue(ticked(all, 2));
        assertFalse(ticked(all, 1));

        selectAll.performClick();
        // Select all ticks every video row; 1 and 7 are the first and last.
        assertTrue(ticked(all, 1) && ticked(all, 7));
        ((View) all.getParent()).findViewById(R.id.btndelete).performClick();
        // Declining keeps the files and leaves selection mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnno).performClick();
        Host.idle();

        assertTrue(movie("Movies", "Concert.mp4").exists());
        assertEquals(8, all.getAdapter().getItemCount());
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.chbDelete).getVisibility());
        // A new selection starts with no ticks and select-all cleared.
        row(all, 1).findViewById(R.id.mainrelative).performLongClick();
        assertFalse(selectAll.isChecked() || ticked(all, 1) || ticked(all, 2));
    }

    @Test
    public void folderPageCountsAndOpensAFolder() throws Exception {
        Host.sampleLibrary();
        String[] more = {"Picnic.mp4", "Beach.mp4", "Snow.mp4"};
        for (int i = 0; i < more.length; i++) {
            // Three more Camera videos, each with a different first number (2400, 2399, 2398),
            // bring Camera to five.
            Host.video("Camera", more[i], 2400 - i, 10000, 640, 480, 1024);
        }
        MainActivity_iloop home = Host.open();
        RecyclerView folders = list(home, R.id.rec_AllFolder);
        // Five items, of which rows 1, 2 and 4 are the folders checked here.
        assertEquals(5, folders.getAdapter().getItemCount());
        assertEquals("Movies", text(row(folders, 1), R.id.textname));
        assertEquals("[2 Videos]", text(row(folders, 1), R.id.textView));
        assertEquals("Camera", text(row(folders, 2), R.id.textname));
        assertEquals("[5 Videos]", text(row(folders, 2), R.id.textView));
        assertEquals("Downloads", text(row(folders, 4), R.id.textname));
        assertEquals("[1 Videos]", text(row(folders, 4), R.id.textView));

        row(folders, 2).performClick();
        AD_Micromp_FolderVideosActivity_win folder = Host.start(AD_Micromp_FolderVideosActivity_win.class, home);
        RecyclerView videos = list(folder, R.id.gridView);
        // The title joins the folder name and its video count.
        assertEquals("Camera (5)", folder.getTitle().toString());
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals("Birthday.mp4", text(row(videos, 0), R.id.textView));
        assertEquals("Garden.mp4", text(row(videos, 1), R.id.textView));
        assertEquals("Snow.mp4", text(row(videos, 4), R.id.textView));
        // The folder-name line is hidden here, since every row shares the folder.
        assertEquals(View.GONE, row(videos, 0).findViewById(R.id.fnamelayout).getVisibility());
    }

    @Test
    public void hiddenPageFindsNomediaFoldersAndListsTheirFiles() throws Exception {
        Host.sampleLibrary();
        for (String name : new String[]{"Picnic.mp4", "Beach.mp4", "Snow.mp4"}) {
            // With Secret and Diary from the sample library, plus Broken, Private holds six files.
            Host.video("Private", name, 800, 10000, 854, 480, 1024);
        }
        // A partial download, with no metadata, and a folder holding only a .mov.
        Host.file("Private", "Broken.mp4", 1024);
        // Clips holds only a .mov, yet it is still listed as a hidden folder at row 4.
        Host.hide("Clips");
        Host.file("Clips", "Trip.mov", 2048);
        MainActivity_iloop home = Host.open();
        page(home, 2);
        RecyclerView hidden = list(home, R.id.gridView);
        assertEquals(5, hidden.getAdapter().getItemCount());
        assertEquals("Archive", text(row(hidden, 1), R.id.textView));
        assertEquals("[1 Videos]", text(row(hidden, 1), R.id.txttotal));
        assertEquals("Private", text(row(hidden, 2), R.id.textView));
        assertEquals("[6 Videos]", text(row(hidden, 2), R.id.txttotal));
        assertEquals("Clips", text(row(hidden, 4), R.id.textView));

        row(hidden, 2).performClick();
        AD_AllHideVideo folder = Host.start(AD_AllHideVideo.class, home);
        assertEquals("Private", folder.getTitle().toString());
        RecyclerView files = list(folder, R.id.recyclerview1);
        assertEquals(6, files.getAdapter().getItemCount());
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            // The order of the rows isn't fixed, so the rows are compared as a set; Broken, with
            // no metadata, shows 1.00 Kb and 00:00.
            shown.add(text(row(files, i), R.id.textView) + " " + text(row(files, i), R.id.txtfilesize) + " " + text(row(files, i), R.id.duration));
        }
        assertEquals(new HashSet<>(Arrays.asList("Secret.mp4 768.00 Kb 00:45", "Diary.mp4 640.00 Kb 00:20", "Picnic.mp4 1.00 Kb 00:10",
                "Beach.mp4 1.00 Kb 00:10", "Snow.mp4 1.00 Kb 00:10", "Broken.mp4 1.00 Kb 00:00")), shown);
    }

    @Test
    public void emptyDeviceShowsTheEmptyViews() throws Exception {
        MainActivity_iloop home = Host.home();
        // A fresh media database: the device holds no video and no hidden folder.
        Host.mediaStore();
        ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().notifyDataSetChanged();
        page(home, 2);
        // Each of the three pages shows its emptyhidden view.
        for (int page = 0; page < 3; page++) {
            ViewGroup pager = home.findViewById(R.id.viewpager);
            assertEquals(View.VISIBLE, pager.getChildAt(page).findViewById(R.id.emptyhidden).getVisibility());
        }
    }

    @Test
    public void viewTypeSwitchesEveryListBetweenGridAndList() throws Exception {
        MainActivity_iloop home = Host.home();
        TextView switcher = home.findViewById(R.id.btn_viewtype);
        // The button names the layout that a click switches to: "List" while the videos show as a
        // grid.
        assertEquals("List", switcher.getText().toString());

        switcher.performClick();
        RecyclerView all = list(home, R.id.rec_AllVideo);
        assertEquals("Grid", switcher.getText().toString());
        // List layout uses span 1 and gives the thumbnail a fixed positive width; grid layout uses
        // span 2 for videos and 3 for folders, with the thumbnail at MATCH_PARENT.
        assertEquals(1, ((GridLayoutManager) all.getLayoutManager()).getSpanCount());
        assertTrue(row(all, 1).findViewById(R.id.folderImage).getLayoutParams().width > 0);
        assertEquals(1, ((GridLayoutManager) list(home, R.id.rec_AllFolder).getLayoutManager()).getSpanCount());

        switcher.performClick();
        all = list(home, R.id.rec_AllVideo);
        assertEquals(2, ((GridLayoutManager) all.getLayoutManager()).getSpanCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row(all, 1).findViewById(R.id.folderImage).getLayoutParams().width);
        assertEquals(3, ((GridLayoutManager) list(home, R.id.rec_AllFolder).getLayoutManager()).getSpanCount());
    }
}
