/*
 * Builds the exit confirmation dialog in the "yyrh_base_dialog" style, choosing the landscape or
 * portrait layout from AppConfig.landscape. Clicks on the confirm and cancel buttons are forwarded
 * to the listeners set on the Builder, with BUTTON_POSITIVE or BUTTON_NEGATIVE. The dialog is
 * never dismissed here, so the listeners decide whether it closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.config.AppConfig;
import app.utils.ResourceUtil;

public class ExitGameDialog extends Dialog {
    /**
     * Static, so each create() overwrites it, and the click handlers report whichever dialog was
     * built last.
     */
    private static ExitGameDialog instance;
    private static Button confirmButton;
    private static Button cancelButton;

    public ExitGameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(
                DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(
                DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public ExitGameDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            instance = new ExitGameDialog(context, ResourceUtil.getStyleId(context, "yyrh_base_dialog"));

            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            View layout;
            // AppConfig.landscape is read when create() runs, so a rotation after that keeps the
            // layout picked here.
            if (AppConfig.landscape) {
                layout = inflater.inflate(ResourceUtil.getLayoutId(context, "yyrh_exit_game_dialog"), null);
            } else {
                layout = inflater.inflate(ResourceUtil.getLayoutId(context, "yyrh_exit_game_dialog_protrait"), null);
            }

            // 将自定义的布局文件设置给dialog
            instance.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Button ids are looked up by name at runtime. If a layout lacks one, findViewById
            // returns null and that button simply gets no handler.
            confirmButton = (Button) instance.findViewById(ResourceUtil.getViewId(context, "find_pwd_confirm_btn"));
            cancelButton = (Button) instance.findViewById(ResourceUtil.getViewId(context, "find_pwd_cancel_btn"));

            // 设置dialog界面上的控件的属性
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // confirmListener must be set before a click, since it is called without a
                        // null check; the same holds for cancelListener below.
                        confirmListener.onClick(instance,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelListener.onClick(instance,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            return instance;
        }

    }
}
