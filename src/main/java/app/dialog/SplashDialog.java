/*
 * Shows a full-screen splash image read from the asset "yyrh_start_image.jpg" and dismisses itself
 * 2500 ms later. If the image cannot be opened or decoded, the dialog closes at once.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import app.utils.Logger;
import app.utils.ResourceUtil;

import java.io.InputStream;

public class SplashDialog extends Dialog {
    private static ImageView splashView;
    private static Bitmap splashBitmap;
    private Context context;

    public SplashDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void closeSplash() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "yyrh_show_splash_view"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        splashView = (ImageView) findViewById(ResourceUtil.getViewId(context, "iv_show_bg"));
        // try-with-resources closes the stream. Any failure, such as a missing asset, is swallowed
        // and skips setting the image.
        try (InputStream image = context.getAssets().open("yyrh_start_image.jpg")) {
            splashBitmap = BitmapFactory.decodeStream(image);
            splashView.setImageBitmap(splashBitmap);
        } catch (Exception ignored) {
        }
        if (splashBitmap != null) {
            // A Handler created with no looper uses the current thread's looper; onCreate runs on
            // the main thread, so the dismissal happens there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeSplash();
                }
            }, 2500);
            // Returning here skips the immediate close below while the delayed close is pending.
            return;
        }
        Logger.log("No adding welcomeImage");
        closeSplash();
    }
}
