package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for the device's media database, the host's part that Robolectric lacks. Tests and the
 * start example register it for the "media" authority and insert a row for each file they made;
 * the app's own queries then run on it with their selection and sort order. One SQLite table holds
 * video, audio and plain files, told apart by media_type, as on a device.
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, bucket_display_name TEXT, datetaken INTEGER, duration INTEGER,"
                + " resolution TEXT, _size INTEGER, media_type INTEGER, artist TEXT, is_music INTEGER)");
        return true;
    }

    /**
     * content://media/external/video/media is video, .../audio/media audio, .../file every file.
     */
    private static int mediaType(Uri uri) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
        switch (kind) {
            case "video":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            case "audio":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case "images":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            default:
                return -1;
        }
    }

    private static String where(Uri uri, String selection) {
        int type = mediaType(uri);
        if (type < 0) {
            return selection;
        }
        String own = "media_type = " + type;
        return selection == null ? own : own + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /**
     * The row describes the file named by _data: its title, folder and size come from the file.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns.TITLE, file.getName());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, Math.max(mediaType(uri), MediaStore.Files.FileColumns.MEDIA_TYPE_NONE));
        row.put(MediaStore.Audio.AudioColumns.IS_MUSIC, mediaType(uri) == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO ? 1 : 0);
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    /**
     * As on a device, deleting a row deletes its file too.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor rows = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
