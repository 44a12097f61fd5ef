/*
 * Checks that MessageDialog shows as a toast for the colours blue and green: the toast's
 * yyrh_toast_iv icon is created from the matching yyrh_toast__info_icon_ mipmap and its text is
 * the message given.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import app.utils.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void messagesShowWithTheirColoursIcon() {
        Context app = RuntimeEnvironment.getApplication();
        for (String colour : new String[]{"blue", "green"}) {
            new MessageDialog(app, colour, colour + " text").show();
            ImageView icon = ShadowToast.getLatestToast().getView().findViewById(app.getResources().getIdentifier("yyrh_toast_iv", "id", app.getPackageName()));
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals(app.getResources().getIdentifier("yyrh_toast__info_icon_" + colour, "mipmap", app.getPackageName()), shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(colour + " text", Screen.toast());
        }
    }
}
