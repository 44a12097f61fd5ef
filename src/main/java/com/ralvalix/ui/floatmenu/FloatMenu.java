/*
 * Builds an overlay in the activity's decor view: a horizontal row holding an icon and, beside it,
 * a FloatMenuView that starts hidden. Builder collects the settings; setMenuListener is the last
 * call, and it constructs the FloatMenu, which attaches itself at once. Tapping the icon toggles
 * the list. Opening rebuilds the rows from the builder's items and highlights the icon. Closing
 * clears the highlight and calls the listener's dismiss. Afterwards show, hide and remove act on
 * the whole row.
 */
package com.ralvalix.ui.floatmenu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import widget.MenuItem;

/**
 * A floating icon over the activity's content; tapping it opens or closes the item list.
 */
public class FloatMenu {
    /**
     * Kept so refreshMenu reads the builder's current list and flags; changes to a list passed to
     * setMenuItems appear on the next refresh.
     */
    private final Builder builder;
    private final LinearLayout root;
    private final FloatMenuView menuView;

    /**
     * Needs activity to be set. The row is added to the decor view during construction, so this
     * must run on the UI thread once the activity's window exists.
     */
    private FloatMenu(final Builder builder) {
        this.builder = builder;
        Activity activity = builder.activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        ImageView icon = new ImageView(activity);
        icon.setImageBitmap(builder.icon);
        menuView = new FloatMenuView(activity);
        menuView.setBackground(builder.background);
        menuView.setVisibility(View.GONE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuView.getVisibility() == View.VISIBLE) {
                    menuView.setVisibility(View.GONE);
                    // Colour 0 is fully transparent, which clears the highlight.
                    v.setBackgroundColor(0);
                    // Only closing through the icon calls dismiss; hide does not call it.
                    builder.listener.dismiss();
                } else {
                    // Rows are rebuilt on every open, so badge changes appear without recreating
                    // the menu.
                    refreshMenu();
                    menuView.setVisibility(View.VISIBLE);
                    v.setBackgroundColor(builder.highlightColor);
                }
            }
        });
        root.addView(icon);
        root.addView(menuView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        // Anchored at the decor view's top-left and pushed down by offsetY pixels.
        params.topMargin = builder.offsetY;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root, params);
    }

    public void refreshMenu() {
        menuView.setItems(builder.menuItems, builder.showBadgeNumber, builder.dotMode, builder.listener);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Also collapses the list, so the next show displays only the icon.
        menuView.setVisibility(View.GONE);
        root.setVisibility(View.GONE);
    }

    /**
     * The row must still be attached; getParent is used without a check.
     */
    public void remove() {
        ((ViewGroup) root.getParent()).removeView(root);
    }

    public static class Builder {
        private Activity activity;
        private Bitmap icon;
        private boolean showBadgeNumber;
        private int highlightColor;
        private Drawable background;
        /**
         * Defaults to an empty list, so without setMenuItems the menu opens with no rows.
         */
        private ArrayList<MenuItem> menuItems = new ArrayList<>();
        private int offsetY;
        private boolean dotMode;
        private FloatMenuView.MenuListener listener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        public Builder setShowBadgeNumber(boolean showBadgeNumber) {
            this.showBadgeNumber = showBadgeNumber;
            return this;
        }

        public Builder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setMenuItems(ArrayList<MenuItem> menuItems) {
            this.menuItems = menuItems;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setDotMode(boolean dotMode) {
            this.dotMode = dotMode;
            return this;
        }

        /**
         * The last setting: builds the menu and shows its icon.
         */
        public FloatMenu setMenuListener(FloatMenuView.MenuListener listener) {
            // Every other setter must be called before this one. Among later builder changes,
            // refreshMenu reads only the items, the two badge flags and the listener.
            this.listener = listener;
            return new FloatMenu(this);
        }
    }
}
