/*
 * Checks the app's helper routines against the sample library that Host builds, under
 * Robolectric's native graphics. It covers the folder and video readers, deletion through
 * AD_VideoAdapter, FileUtils path, MIME and image checks, the size text and the drawer's Layer
 * drawable. Each test builds its own media database with Host.sampleLibrary. One test puts
 * CursorsKept on the media authority to check that each reader closes the cursor it queried.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.NavigationDrawer.Layer;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment.AD_FolderViewInfo;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment.AD_Micromp_GetVideos_win;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment.FileUtils;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.VideoFragment.AD_VideoAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    @Before
    public void nativeGraphics() {
        // Runs before each test so the native graphics set-up happens on the test's own thread,
        // before the tests or the app code make bitmaps (see Host.nativeGraphics).
        Host.nativeGraphics();
    }

    /**
     * The media database, keeping the cursors that it hands out.
     */
    public static class CursorsKept extends MediaStoreStandIn {
        /**
         * Static because Robolectric builds the provider instance itself, so the test can only
         * reach the cursors through the class. The list is not reset by the provider, so the test
         * clears it before use.
         */
        static final List<Cursor> given = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Records each cursor before handing it out, so the test can later call isClosed on
            // exactly the cursors the readers received.
            given.add(cursor);
            return cursor;
        }
    }

    @Test
    public void folderDataHasOneEntryPerVideoWithItsParent() throws Exception {
        Host.sampleLibrary();
        ArrayList<AD_FolderViewInfo> folders = new ArrayList<>();
        new AD_Micromp_GetVideos_win().getAllFolderData(Host.app(), folders);

        // One entry per listed video: the sample library has two videos in Movies, two in Camera
        // and one in Downloads, and the videos in the ".nomedia" folders have no rows.
        assertEquals(5, folders.size());
        assertEquals("Movies", folders.get(0).folderName);
        assertEquals("Movies", folders.get(1).folderName);
        // filePath holds the folder's directory, the parent of a video path in Movies, not the
        // video's own path.
        assertEquals(VideoListsTest.movie("Movies", "x").getParent(), folders.get(0).filePath);
        assertEquals("Downloads", folders.get(4).folderName);

        // Both readers close their cursor, with rows or without.
        CursorsKept.given.clear();
        // From here the readers query CursorsKept, and only the two calls below query it, so
        // exactly two cursors are expected.
        Robolectric.setupContentProvider(CursorsKept.class, "media");
        new AD_Micromp_GetVideos_win().getAllFolderData(Host.app(), new ArrayList<>());
        new AD_Micromp_GetVideos_win().getAllVideosData(Host.app(), new ArrayList<>());
        assertEquals(2, CursorsKept.given.size());
        assertTrue(CursorsKept.given.get(0).isClosed() && CursorsKept.given.get(1).isClosed());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAndSkipsMissingRows() throws Exception {
        Host.sampleLibrary();
        File concert = VideoListsTest.movie("Movies", "Concert.mp4");
        assertTrue(AD_VideoAdapter.delete(Host.app(), concert.getPath()));
        assertFalse(concert.exists());
        assertTrue(AD_VideoAdapter.delete(Host.app(), "/nowhere/never.mp4"));

        // A row whose file went away without the media database knowing is not listed.
        VideoListsTest.movie("Camera", "Garden.mp4").delete();
        ArrayList<AD_VideoViewInfo_win> videos = new ArrayList<>();
        new AD_Micromp_GetVideos_win().getAllVideosData(Host.app(), videos);
        assertEquals(3, videos.size());
        for (AD_VideoViewInfo_win video : videos) {
            assertTrue(new File(video.filePath).exists());
        }
    }

    @Test
    public void fileUtilsReadNamesTypesAndImages() throws Exception {
        assertEquals("mp4", FileUtils.getExtensionFromFilePath("/sdcard/Movies/a.b.mp4"));
        // The extension is everything after the last dot in the whole path, not just in the file
        // name, so "/a.b/file" gives "b/file".
        assertEquals("b/file", FileUtils.getExtensionFromFilePath("/a.b/file"));
        assertEquals("clip.mp4", FileUtils.getFileName("/sdcard/Movies/clip.mp4"));
        assertEquals("/sdcard/Movies", FileUtils.getFileParent("/sdcard/Movies/clip.mp4"));
        assertEquals("video/mp4", FileUtils.getMimeTypeFromFilePath("/sdcard/Movies/clip.mp4"));
        assertEquals("*/*", FileUtils.getMimeTypeFromFilePath("/sdcard/notes.zzq"));

        File png = Host.file("Pictures", "dot.png", 0);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 3x2 PNG is written so that isImage sees decodable image data. A 16-byte zero
            // file named .txt and a path that does not exist both give false.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(FileUtils.isImage(png.getPath()));
        assertFalse(FileUtils.isImage(Host.file("Pictures", "text.txt", 16).getPath()));
        assertFalse(FileUtils.isImage(new File(png.getParent(), "missing.png").getPath()));
    }

    @Test
    public void sizesUseBinaryUnits() {
        // Units step by 1024 and use two decimals: 512 gives 0.50 Kb, 1572864 = 1.5 × 1024² gives
        // 1.50 Mb, 2L << 30 gives 2.00 Gb, and 1L << 40 gives an empty string.
        assertEquals("0.50 Kb", AD_VideoAdapter.getStringSizeLengthFile(512));
        assertEquals("1.50 Mb", AD_VideoAdapter.getStringSizeLengthFile(1572864));
        assertEquals("2.00 Gb", AD_VideoAdapter.getStringSizeLengthFile(2L << 30));
        assertEquals("", AD_VideoAdapter.getStringSizeLengthFile(1L << 40));
    }

    @Test
    public void layerPaintsItsColour() {
        Layer layer = new Layer(Host.app());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        // A new Layer leaves the pixel transparent, so it paints nothing until a colour is set.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));

        layer.setColor(255, 10, 200, 30);
        layer.draw(new Canvas(bitmap));
        assertEquals(Color.argb(255, 10, 200, 30), bitmap.getPixel(1, 1));
    }
}
