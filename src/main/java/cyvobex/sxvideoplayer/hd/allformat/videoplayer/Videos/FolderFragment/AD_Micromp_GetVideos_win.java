/*
 * Queries the MediaStore external video table, newest DATE_TAKEN first, and appends the rows to a
 * list owned by the caller. getAllVideosData copies eight columns per row into
 * AD_VideoViewInfo_win objects and skips rows whose file is not on disk. getAllFolderData records
 * only each row's bucket name and parent directory as AD_FolderViewInfo. Neither method clears the
 * list it receives, so callers clear it first when they want a fresh result.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.FolderFragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.AD_VideoViewInfo_win;

import java.io.File;
import java.util.ArrayList;

public class AD_Micromp_GetVideos_win {


    public AD_Micromp_GetVideos_win() {
    }

    /**
     * Appends to videoList rather than replacing it, and reads every column as a string, so
     * duration and size arrive in their text form.
     */
    public void getAllVideosData(Context context, ArrayList<AD_VideoViewInfo_win> videoList) {

        String[] projection = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.SIZE,};

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // With no selection or arguments, every video row is returned, and the sort string orders
        // the rows by DATE_TAKEN descending.
        Cursor c = context.getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC ");

        Log.i("ListingVideo", " query count=" + c.getCount());

        // moveToFirst is false for an empty result, which leaves videoList unchanged and goes
        // straight to closing the cursor.
        if (c.moveToFirst()) {
            // Column indexes are looked up once, before the loop, because they are the same for
            // every row.
            int idColumnIndex = c.getColumnIndex(MediaStore.Video.Media._ID);
            int titleColumnIndex = c.getColumnIndex(MediaStore.Video.Media.TITLE);
            int dataColumnIndex = c.getColumnIndex(MediaStore.Video.Media.DATA);
            int folderColumnIndex = c.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int DateColumnIndex = c.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            int DurationColumnIndex = c.getColumnIndex(MediaStore.Video.Media.DURATION);
            int ResolutionColumnIndex = c.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            int SizeColumnIndex = c.getColumnIndex(MediaStore.Video.Media.SIZE);

            do {
                String id = c.getString(idColumnIndex);
                String name = c.getString(titleColumnIndex);
                String path = c.getString(dataColumnIndex);
                String folderName = c.getString(folderColumnIndex);
                String dateTaken = c.getString(DateColumnIndex);
                String duration = c.getString(DurationColumnIndex);
                String resolution = c.getString(ResolutionColumnIndex);
                String size = c.getString(SizeColumnIndex);

                // Rows whose DATA path does not exist as a file are left out, so the list holds
                // only files present on disk.
                if (new File(path).exists()) {
                    videoList.add(new AD_VideoViewInfo_win(id, name, path, folderName, dateTaken, duration, resolution, size));
                    Log.d("VIDEOSCAN ARRAY DATA ", path);

                } else {
                    Log.d("VIDEOSCAN", ".....");
                }

            } while (c.moveToNext());


        }
        c.close();
        for (int i = 0; i < videoList.size(); i++) {
            Log.d("VIDEOSCAN", "" + videoList.get(i).getBucketName());
        }
    }

    /**
     * Adds one entry per video row, not one per folder, so a folder with three videos gives three
     * equal entries. Unlike getAllVideosData, it also adds rows whose file is missing.
     */
    public void getAllFolderData(Context context, ArrayList<AD_FolderViewInfo> videoList) {

        String[] projection = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.SIZE,};

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        /**
         *  Query this uri
         */
        Cursor c = context.getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC ");

        //if atleast one result
        if (c.moveToFirst()) {

            int dataColumnIndex = c.getColumnIndex(MediaStore.Video.Media.DATA);
            int folderColumnIndex = c.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

            do {
                String path = c.getString(dataColumnIndex);
                String folderName = c.getString(folderColumnIndex);

                // getParent strips the file name, so /storage/x/a.mp4 becomes /storage/x.
                String filePath = new File(path).getParent();

                videoList.add(new AD_FolderViewInfo(folderName, filePath));

            } while (c.moveToNext());

        }
        c.close();
    }

}
