/*
 * Moves the floating window to each x value of the edge-snap ValueAnimator by reapplying
 * FloatDragLayout's layout params.
 */
package com.renreno.ying.redpacket.view;

import android.animation.ValueAnimator;

final class DragAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatDragLayout owner;
    DragAnimatorListener(FloatDragLayout floatDragLayout) {
        owner=floatDragLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because the animators are built with ofInt.
        owner.layoutParams.x = (int) animation.getAnimatedValue();
        owner.windowManager.updateViewLayout(owner, owner.layoutParams);
    }
}
