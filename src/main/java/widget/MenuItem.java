/*
 * Immutable value for one menu entry: title text and colour, icon bitmap, and badge text and
 * colour, all public final fields set once by the constructor.
 */
package widget;

import android.graphics.Bitmap;

/**
 * One item of the float menu.
 */
public class MenuItem {
    public final String title;
    public final int textColor;
    public final int badgeColor;
    public final Bitmap icon;
    public final String badge;

    public MenuItem(String title, int textColor, int badgeColor, Bitmap icon, String badge) {
        this.title = title;
        this.textColor = textColor;
        this.badgeColor = badgeColor;
        this.icon = icon;
        this.badge = badge;
    }
}
