/*
 * Two calls that show or hide the floating view, with no arguments or result.
 */
package com.renreno.ying.base.plugin.interfaces;

/**
 * 悬浮球插件
 */
public interface IFloat {
    void showFloatView();

    void hideFloatView();
}
