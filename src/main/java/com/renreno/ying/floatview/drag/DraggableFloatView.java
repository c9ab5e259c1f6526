/*
 * Inflates the layout named ying_view_float into this LinearLayout and finds the ying_bt_touch
 * button inside it, resolving both ids by name through ResourceHelper. The button gets a
 * FloatTouchListener that drives the drag callback, and this view as its click listener. A click
 * reaches the optional OnFloatClickListener only when the touch listener did not consume the
 * ACTION_UP, which happens after a drag beyond its tolerance.
 */
package com.renreno.ying.floatview.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renreno.ying.floatview.resource.ResourceHelper;

import lombok.Setter;

/*
 * 可拖动的悬浮视图
 */

@SuppressLint("ViewConstructor")
public final class DraggableFloatView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "u8sdk--FloatView";

    //资源管理器
    private ResourceHelper resources;
    private Context context;
    /** 悬浮按钮 */
    private Button touchButton;

    /**
     * 拖拽回调
     */
    DragCallback dragCallback;

    public DraggableFloatView(Context context, DragCallback dragCallback) {
        super(context);
        this.context = context;
        this.resources = ResourceHelper.getInstance(this.context);

        //inflate resource and get the view
        LayoutInflater.from(context).inflate(resources.getLayoutId("ying_view_float"), this);
        touchButton = findViewById(resources.getViewId("ying_bt_touch"));

        // The field is package-private so FloatTouchListener can read it on every move and
        // release.
        this.dragCallback = dragCallback;

        //触摸监听
        touchButton.setOnTouchListener(new FloatTouchListener(this));

        // The button's own click handling only runs when the touch listener returns false for
        // ACTION_UP.
        touchButton.setOnClickListener(this);
    }

    /**
     * 悬浮窗点击监听器
     */
    @Setter
    private OnFloatClickListener clickListener;

    /**
     * 点击事件接口
     */
    public interface OnFloatClickListener {
        /**
         * 悬浮窗被点击时的回调
         */
        void onFloatClick();
    }

    @Override
    public final void onClick(View v) {
        // The listener stays null until the Lombok-generated setter is called, so clicks before
        // then do nothing.
        if (clickListener != null) {
            clickListener.onFloatClick();
        }
    }
}
