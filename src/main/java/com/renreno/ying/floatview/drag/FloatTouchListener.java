/*
 * Turns raw screen touch events on the float button into drag deltas and a release snap.
 * ACTION_DOWN records the start point. Each ACTION_MOVE reports the change since the previous
 * event. ACTION_UP always snaps, and consumes the event when the total movement shows a drag
 * rather than a tap.
 */
package com.renreno.ying.floatview.drag;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
final class FloatTouchListener implements View.OnTouchListener {

	/**
	 * x原始坐标点
	 */
	float rawX;

	/**
	 * y原始坐标点
	 */
	float rawY;
	final DraggableFloatView floatView;
	float downX;
	float downY;
	float lastX;
	float lastY;


	/**
	 * 动作判定阈值像素
	 */
	final float CLICK_DRAG_TOLERANCE = 6f;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		Log.d("u8sdk--FloatView", "onTouchEvent:" + event.getAction() + "/ rawX " + event.getRawX() + "/ rawY:" + event.getRawY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				Log.d("u8sdk--FloatView", "ACTION_DOWN");
				// The down point is kept for the click test on release; last is the baseline for
				// the first move's delta.
				downX = lastX = event.getRawX();
				downY = lastY = event.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				Log.d("u8sdk--FloatView", "ACTION_MOVE");
				rawX = event.getRawX();
				rawY = event.getRawY();
				if (floatView.dragCallback != null) {
					// Deltas use raw screen coordinates, so moving the window does not shift the
					// reference point; e.g. last 100 and now 112 gives dx 12.
					floatView.dragCallback.onMove(rawX - lastX, rawY - lastY);
				}
				lastX = rawX;
				lastY = rawY;
				break;
			}
			case MotionEvent.ACTION_UP: {
				Log.d("u8sdk--FloatView", "ACTION_UP");
				float upX = event.getRawX();
				float upY = event.getRawY();

				if (floatView.dragCallback != null) {
					// The snap runs on every release, even a tap that never moved.
					floatView.dragCallback.snapToEdge(upX);
				}

				float dx = upX - downX;
				float dy = upY - downY;
				// Consumed when either axis moved more than 6 px, so a drag never fires the click.
				if ((Math.abs(dx) > CLICK_DRAG_TOLERANCE || Math.abs(dy) > CLICK_DRAG_TOLERANCE)) {
					// Returning true consumes the release, so the Button never performs its click
					// after a drag.
					return true;
				}
				break;
			}
			default:
				break;
		}
		// Returning false leaves the event to the Button, which keeps its press state and click
		// handling.
		return false;
	}
}
