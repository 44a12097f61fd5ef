/*
 * Each getter passes one resource type to getId, which resolves the name in the app's own package
 * at run time. This lets code reach layouts, views and images by their names, without compiled R
 * constants.
 */
package app.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, one lookup per resource type; 0 when none has that name.
 */
public class ResourceUtil {

    private static int getId(Context context, String name, String type) {
        // getIdentifier searches by name on every call, and getView in the account list makes such
        // calls for each row it binds.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    /**
     * Images are looked up among mipmap resources; drawables go through getDrawableId instead.
     */
    public static int getImageId(Context context, String name) {
        return getId(context, name, "mipmap");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }
}
