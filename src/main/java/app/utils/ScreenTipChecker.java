/*
 * Draws the dialog's window decor view into an ARGB_8888 bitmap and inserts a PNG entry named
 * account_<millis>.png into the shared images collection. It then writes the bitmap into that
 * entry. Any exception is logged and reported as false.
 */
package app.utils;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

/**
 * Saves a picture of a showing dialog (e.g. a new account and its password) to the pictures
 * collection.
 */
public class ScreenTipChecker {

    /**
     * @return true when the picture was saved
     */
    public static boolean check(Context context, Dialog dialog) {
        try {
            View view = dialog.getWindow().getDecorView();
            // The view must already be laid out. A width or height of 0 makes createBitmap throw,
            // and the catch turns that into false.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "account_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider does not create the entry, so nothing is
            // written.
            if (uri == null) {
                return false;
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return saved;
        } catch (Exception e) {
            Logger.log("save picture failed: " + e);
            return false;
        }
    }
}
