package com.renreno.ying.base.plugin.interfaces;

/**
 * 插件标记接口
 */
public interface PluginBase {
}
