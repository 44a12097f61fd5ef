/*
 * A vertical list of text rows, one per MenuItem, rebuilt by setItems. Each row shows the item's
 * title, icon and optional badge, and reports taps to the MenuListener with its index and title.
 */
package com.ralvalix.ui.floatmenu;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import widget.MenuItem;

/**
 * The float menu's item list, one row a menu item.
 */
public class FloatMenuView extends LinearLayout {

    public interface MenuListener {
        void onItemClick(int position, String itemName);

        void dismiss();
    }

    public FloatMenuView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
    }

    void setItems(List<MenuItem> items, boolean showBadgeNumber, boolean dotMode, final MenuListener listener) {
        // Clears the old rows first, so repeated calls replace the list instead of appending to
        // it.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            final MenuItem item = items.get(i);
            TextView row = new TextView(getContext());
            // A badge of "0" always shows nothing. Otherwise dotMode wins with a bullet, and
            // showBadgeNumber shows the number: badge "3" gives "Title 3", or "Title •" in
            // dotMode.
            String badge = "0".equals(item.badge) ? "" : dotMode ? " \u2022" : showBadgeNumber ? " " + item.badge : "";
            row.setText(item.title + badge);
            row.setTextColor(item.textColor);
            row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), item.icon), null, null, null);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, item.title);
                }
            });
            addView(row);
        }
    }
}
