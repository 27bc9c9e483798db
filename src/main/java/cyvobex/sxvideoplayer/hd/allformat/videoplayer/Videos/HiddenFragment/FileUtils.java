/*
 * Static helpers that work on a file path string: they split out its extension, name and parent
 * folder, map the extension to a MIME type, and check whether the file decodes as a bitmap.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Videos.HiddenFragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    Context context;

    public FileUtils(Context context) {
        this.context = context;
    }


    public static String getExtensionFromFilePath(String str) {
        // The path is split on literal dots and the last piece is kept, so "a/b.mp4" gives "mp4";
        // a path with no dot comes back whole.
        String[] split = str.split("\\.");
        return split[split.length - 1];
    }

    public static String getFileName(String str) {
        return str.substring(str.lastIndexOf(File.separator) + 1);
    }

    public static String getFileParent(String str) {
        // lastIndexOf returns -1 when there is no separator, and substring then throws.
        return str.substring(0, str.lastIndexOf(File.separator));
    }

    public static String getMimeTypeFromFilePath(String str) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionFromFilePath(str));
        if (mimeTypeFromExtension == null) {
            mimeTypeFromExtension = "*/*";
        }
        return mimeTypeFromExtension;
    }

    public static boolean isImage(String str) {
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so outWidth and outHeight are filled in without loading the
        // pixels; they stay -1 when the file can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return (options.outWidth == -1 || options.outHeight == -1) ? false : true;
    }
}
