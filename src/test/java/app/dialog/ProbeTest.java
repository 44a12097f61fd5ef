package app.dialog;

import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import com.alvitia.qyj3d.activity.UnityMainActivity;
import app.utils.ScreenTipChecker;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        ActivityController<UnityMainActivity> c = Game.startAndInit();
        c.get().loginSdk("");
        Screen.settle(1000);
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d.getWindow().getDecorView();
        System.out.println("PROBE size " + v.getWidth() + "x" + v.getHeight() + " laid " + v.isLaidOut() + " att " + v.isAttachedToWindow() + " req " + v.isLayoutRequested()+ " act " + c.get().getWindow().getDecorView().getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("PROBE size2 " + v.getWidth() + "x" + v.getHeight() + " laid " + v.isLaidOut() + " req " + v.isLayoutRequested());
        System.out.println("PROBE check " + ScreenTipChecker.check(c.get(), d));
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "a.png");
            android.net.Uri uri = c.get().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("PROBE uri " + uri);
            java.io.OutputStream out = c.get().getContentResolver().openOutputStream(uri);
            System.out.println("PROBE out " + out);
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(320, 276, android.graphics.Bitmap.Config.ARGB_8888);
            v.draw(new android.graphics.Canvas(b));
            System.out.println("PROBE compress " + b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out));
        } catch (Exception e) { e.printStackTrace(System.out); }
        c.destroy();
    }
}
