package com.renreno.ying.floatview.drag;

/**
 * Both hooks default to no-ops, so subclasses override only what they need.
 */
public abstract class DragCallback {
    /**
     * 拖动偏移回调
     * @param dx 本次移动x 坐标变化
     * @param dy 本次移动y 坐标变化
     */
    public void onMove(float dx, float dy){

    }

    /**
     * 抬起时贴边
     * @param rawX 抬起时的x坐标
     */
    public void snapToEdge(float rawX){

    }
}
