package com.velderen.ui;

import android.content.Context;

/**
 * Looks up the host app's resources by type and name, so the library needs no R of its own.
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }
}
