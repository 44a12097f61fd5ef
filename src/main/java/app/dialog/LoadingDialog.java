/*
 * Keeps one shared, non-cancelable loading dialog bound to the last Activity passed to
 * showLoading. A different Activity dismisses and replaces the old dialog, while the same one
 * reuses it with new text. hideLoading and isLoading act on whichever dialog is current.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.utils.ResourceUtil;

public class LoadingDialog {

    private static Dialog dialog;

    private static Activity activity;

    public static void showLoading(Activity activity, String message) {

        // The parameter shadows the static field, so LoadingDialog.activity here means the
        // previously used Activity.
        if (dialog != null && activity != LoadingDialog.activity) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        if (dialog == null || activity != LoadingDialog.activity) {
            LoadingDialog.activity = activity;

            dialog = new Dialog(activity, ResourceUtil.getStyleId(activity, "yyrh_progress_dialog"));
            dialog.setContentView(ResourceUtil.getLayoutId(activity, "yyrh_dialog_progress"));
            dialog.setCancelable(false);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView tv = (TextView) dialog.findViewById(ResourceUtil.getViewId(activity, "id_tv_loadingmsg"));
            tv.setText(message);
        }

        // After the block above the field always equals the argument, so this runs on every call
        // and updates the text of a reused dialog.
        if (dialog != null && activity == LoadingDialog.activity) {
            TextView tv = (TextView) dialog.findViewById(ResourceUtil.getViewId(activity, "id_tv_loadingmsg"));

            tv.setText(message);
        }

        // show() is posted to the UI thread, so a caller on another thread may see isLoading
        // return false right after this returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    public static void hideLoading() {
        if (dialog != null && activity != null) {
            dialog.dismiss();
        }
    }

    public static boolean isLoading() {
        return dialog != null && dialog.isShowing();
    }
}
