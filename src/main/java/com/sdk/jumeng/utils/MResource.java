/*
 * Looks up resources by name at run time through Resources.getIdentifier. className is the
 * resource type, such as "layout" or "id".
 */
package com.sdk.jumeng.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源，例如 getIdByName(context, "layout", "notification_view")
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        // Returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }

    public static Drawable getDrawableByName(Context context, String className, String name) {
        // A name that is not found gives id 0, and getDrawable then throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(getIdByName(context, className, name), context.getTheme());
    }
}
