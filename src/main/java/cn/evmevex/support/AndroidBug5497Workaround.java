/*
 * Resizes an activity's content view to the part of the window the soft keyboard leaves visible.
 * assistActivity builds an instance that registers a global layout listener on the first child of
 * android.R.id.content. On each layout pass the visible height is measured and, only when it
 * changed, the child's height is set and a new layout requested. The listener keeps the instance
 * reachable, so callers need not store it.
 */
package cn.evmevex.support;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

//解决软键盘弹起不一致的问题
public class AndroidBug5497Workaround {
    private View contentView;
    private int usableHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private Activity activity;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        FrameLayout content = this.activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView
            .getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
        // The listener only fires on a later layout pass, so this field is set before it is first
        // read.
        this.contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = this.computeUsableHeight();
        // usableHeight starts at 0, so the first pass always sets a height; later passes skip work
        // when nothing moved, which keeps requestLayout from looping.
        if (usableHeightNow != this.usableHeight) {
            int usableHeightSansKeyboard = this.contentView.getRootView().getHeight();
            // Before KitKat the top of the visible frame, the status bar height, is taken off the
            // root height.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect r = new Rect();
                this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                usableHeightSansKeyboard -= r.top;
            }
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of over a quarter of the root is treated as a keyboard: root 1920, visible
            // 1100 gives 820 > 480, so height becomes 1100; smaller drops restore 1920.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                contentLayoutParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            this.usableHeight = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int topOffset = r.top;

        Rect tempRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(tempRect);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on the top offset is added back, so that inset counts as usable height.
            return tempRect.bottom - tempRect.top + topOffset;
        }
        return tempRect.bottom - tempRect.top;
    }

}
