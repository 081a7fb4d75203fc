/*
 * Every lookup goes through getIdentifier with a resource type string and the context's package
 * name.
 */
package com.gt.sdk.share.common.utils;

import android.content.Context;

/**
 * Resources looked up by name in the host app's package, so the SDK needs no R class of its own.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    /**
     * Returns 0 when no resource of that name and type exists, and callers must treat 0 as
     * missing. Looking a resource up by name is slower than reading a compiled R field.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
