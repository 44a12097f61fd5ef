/*
 * Holds two unrelated static helpers: generateOrderId builds timestamped random order numbers, and
 * loadImage downloads and decodes a picture on a BackgroundExecutor thread, then sets it on the
 * ImageView from the main thread.
 */
package com.valnonor.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ImageLoader {
    private static final Random RANDOM = new Random();

    /**
     * A new order number: the time to the second and six random digits.
     */
    public static String generateOrderId() {
        // Gives 20 characters: 14 for the local time as yyyyMMddHHmmss and 6 for a random number
        // 0..999999 zero-padded, so 42 becomes 000042; two ids from the same second differ only in
        // that part. A new formatter per call keeps SimpleDateFormat, which is not thread-safe,
        // out of shared state.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    /**
     * Loads the picture at url into imageView, decoded at 1/sampleSize of its size; on failure the
     * view keeps what it shows.
     */
    public static void loadImage(final String url, final ImageView imageView, final int sampleSize) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decoder shrinks each side by this factor, rounded down to a power of
                    // two, so 4 turns a 1000x800 picture into 250x200; values below 1 act as 1.
                    options.inSampleSize = sampleSize;
                    final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                    // decodeStream returns null for data it cannot decode, so that case joins the
                    // failure path instead of setting a null bitmap.
                    if (bitmap == null) {
                        throw new IllegalArgumentException("not a picture");
                    }
                    // An ImageView may only be touched on the main thread, hence the post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Every failure, whether a bad url, I/O or undecodable data, is only logged
                    // and the view is left unchanged.
                    Logger.msg("loadImage " + url + ": " + e);
                }
            }
        });
    }
}
