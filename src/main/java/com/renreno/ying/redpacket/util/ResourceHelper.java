/*
 * Lazy process-wide singleton that resolves resource ids by type and name against the package of
 * the first Context given to getInstance.
 */
package com.renreno.ying.redpacket.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名称在宿主包中查找资源 id
 */
public final class ResourceHelper {
    Resources resources = null;
    Context context = null;
    public static ResourceHelper instance;

    private ResourceHelper() {
    }

    private ResourceHelper(Context context) {
        resources = context.getResources();
        this.context = context;
    }

    /**
     * Not synchronized. Later calls ignore their Context and reuse the first instance, which keeps
     * that Context alive.
     */
    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            ResourceHelper.instance = new ResourceHelper(context);
        }
        return instance;
    }

    private int getStringRes(String name) {
        // getIdentifier returns 0 when no resource of that type and name exists; every getter
        // below behaves the same way.
        return resources.getIdentifier(name, "string", context.getPackageName());
    }

    public final int getIdRes(String name) {
        return resources.getIdentifier(name, "id", context.getPackageName());
    }

    public final int getDrawableRes(String name) {
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }

    private int getLayoutRes(String name) {
        return resources.getIdentifier(name, "layout", context.getPackageName());
    }

    public final int getStyleRes(String name) {
        return resources.getIdentifier(name, "style", context.getPackageName());
    }
    public final int getDimenRes(String name) {
        return resources.getIdentifier(name, "dimen", context.getPackageName());
    }
}
