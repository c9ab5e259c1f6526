/*
 * Moves the overlay by changing the shared static layoutParams in DragFloatController and pushing
 * them to the window manager; on release it snaps the window to the nearest side edge.
 */
package com.renreno.ying.floatview.drag;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
final class FloatDragCallback extends DragCallback {
	final DragFloatController manager;
	@Override
	public final void onMove(float dx, float dy) {
		//手机位置变更 x变大表示往右边走动 y变大表示往下边走动 屏幕最左上角是坐标原点
		DragFloatController.layoutParams.x += dx;
		// Adding a float to an int field truncates the sum, so fractional drag deltas are dropped
		// each move.
		DragFloatController.layoutParams.y += dy;

		manager.windowManager.updateViewLayout(DragFloatController.floatView, DragFloatController.layoutParams);
	}

	@Override
	public final void snapToEdge(float rawX) {
		//手机抬起时 x坐标小于屏幕一半，则靠左侧 否则靠右
		int x = rawX < DragFloatController.getDisplayWidth() / 2 ? 0 : DragFloatController.getDisplayWidth() - DragFloatController.floatView.getWidth();

		// For a 1080-pixel-wide display and a 150-pixel view, a release at rawX 400 gives x 0, and
		// one at 700 gives x 930.
		DragFloatController.layoutParams.x = x;
		manager.windowManager.updateViewLayout(DragFloatController.floatView, DragFloatController.layoutParams);
	}
}
