package com.renreno.ying.floatview.resource;

import android.content.Context;
import android.content.res.Resources;

/*
 * 资源管理
 */
public final class ResourceHelper {
    /** 资源 */
    Resources  resources = null;
    /** 上下文 */
    Context context = null;
    /** 单例实例 */
    public static ResourceHelper instance;
    /**
     * 私有构造函数
     */
    private ResourceHelper() {}

    /**
     * 私有带参构造函数
     * @param context 上下文
     */
    private ResourceHelper(Context context) {
        // Resources and package name come from the first context, so every lookup resolves inside
        // that package.
        this.resources = context.getResources();
        this.context = context;
    }

    /**
     * 单例模式获取实例
     * @param context 上下文
     * @return 单例
     */
    public static ResourceHelper getInstance(Context context) {
        // Later calls return the first instance and ignore the context they pass.
        if (instance == null) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    /**
     * 获取String ID
     * @param name 名称
     * @return String ID
     */
    private int getStringId(String name) {
        return resources.getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * 获取视图ID
     * @param name 名称
     * @return 视图ID
     */
    public final int getViewId(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in the package, so
        // callers must treat 0 as not found.
        return resources.getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * 获取Drawable ID
     * @param name 名称
     * @return Drawable ID
     */
    public final int getDrawableId(String name) {
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 获取Layout布局ID
     * @param name 名称
     * @return Layout布局ID
     */
    public final int getLayoutId(String name) {
        return resources.getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * 获取Style ID
     * @param name 名称
     * @return Style ID
     */
    private int getStyleId(String name) {
        return resources.getIdentifier(name, "style", context.getPackageName());
    }
}
