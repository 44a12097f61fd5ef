/*
 * Looks up resource ids of the app's own package by type and name at run time.
 */
package com.valnonor.sdk.util;

import android.content.Context;

public class MResource {
    /**
     * A resource of the app by type ("layout", "id", "drawable"...) and name; 0 when none has it.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
