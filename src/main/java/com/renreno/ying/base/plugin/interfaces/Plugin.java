/*
 * init stores the context in the protected field before calling onInitialize, so subclasses can
 * use either the argument or the field there.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.content.Context;

/**
 * 插件基类：PluginManager 创建后调用 init
 */
public abstract class Plugin implements PluginBase {

    protected Context context;

    public final void init(Context context) {
        this.context = context;
        onInitialize(context);
    }

    protected abstract void onInitialize(Context context);
}
