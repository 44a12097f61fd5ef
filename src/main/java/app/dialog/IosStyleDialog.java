/*
 * Builds a message dialog from a fixed layout. Builder.showMessage creates an IosStyleDialog with
 * the base style, inflates the content, sets the message and wires the confirm view to the
 * listener set earlier. It returns the dialog without showing it, so the caller must call show().
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.utils.ResourceUtil;

public class IosStyleDialog extends Dialog {

    /**
     * Static, so each showMessage call overwrites these references for every instance, and only
     * the latest dialog's views are reachable through them.
     */
    private static TextView confirmView;
    private static TextView contentView;
    private static IosStyleDialog dialog;

    public IosStyleDialog(Context context, int resourceId) {
        super(context, resourceId);
    }

    public static class Builder
    {
        private Context context;
        private DialogInterface.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;

            return this;
        }

        public IosStyleDialog showMessage(String message) {
            LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new IosStyleDialog(context, ResourceUtil.getStyleId(context, "yyrh_base_dialog"));

            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "yyrh_ios_style_dialog"), null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            confirmView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "confirm"));

            contentView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "content"));
            contentView.setText(message);

            if (confirmView != null) {
                // Captured in a local so a tap reports its own dialog even after a later
                // showMessage replaces the static field.
                final IosStyleDialog tapped = dialog;
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setConfirmListener must be called before a tap, because the listener is
                        // invoked without a null check. Nothing here dismisses the dialog, so the
                        // listener has to.
                        confirmListener.onClick(tapped, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            return dialog;
        }
    }
}
