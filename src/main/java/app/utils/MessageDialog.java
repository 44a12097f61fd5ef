/*
 * Inflates the yyrh_toast_style layout and fills in its icon and text. It then wraps the view in a
 * short toast, which show displays.
 */
package app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short message with the icon of its colour: "blue" for a notice, "green" for a success.
 */
public class MessageDialog {
    private Toast toast;

    public MessageDialog(Context context, String colour, String text) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "yyrh_toast_style"), null);
        ((ImageView) view.findViewById(ResourceUtil.getViewId(context, "yyrh_toast_iv")))
                .setImageResource(ResourceUtil.getImageId(context, "yyrh_toast__info_icon_" + colour));
        ((TextView) view.findViewById(ResourceUtil.getViewId(context, "yyrh_toast_text"))).setText(text);
        // Built on the application context, so the toast holds no reference to an activity that
        // was passed in.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }
}
