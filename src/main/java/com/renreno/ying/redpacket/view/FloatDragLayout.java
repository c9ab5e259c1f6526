/*
 * Makes a view its own floating panel window, which follows the finger while dragged and, on
 * release, animates horizontally to the nearer screen edge. dispatchTouchEvent only watches
 * events, moves the window through WindowManager.updateViewLayout, and passes each event on to
 * children. Before any move, layoutParams must be set by initLayoutParams or a subclass, and show
 * must have added the view; the window size is taken at first layout.
 */
package com.renreno.ying.redpacket.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class FloatDragLayout extends RelativeLayout {
    public static final String TAG = "DragViewLayout";
    /**
     * Read once from display metrics in the constructor; onConfigurationChanged does not refresh
     * them.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Null until initLayoutParams or a subclass sets it; touch handling and show both need it.
     */
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;

    /**
     * Captured at the first layout that reports a nonzero width, then used for the edge target and
     * the bottom clamp.
     */
    int layoutWidth;
    int layoutHeight;

    /**
     * Set at ACTION_DOWN, then overwritten by every applied move, so later dx and dy are steps
     * from the previous applied position, not from the down point.
     */
    int downRawX;
    int downRawY;

    boolean dragging =false;
    int touchSlop = 0;

    private float lastRawX;
    private float lastRawY;
    private float touchOffsetX;
    private float touchOffsetY;

    public FloatDragLayout(Context context) {
        this(context, null);
    }

    private FloatDragLayout(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    private FloatDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        screenHeight=context.getResources().getDisplayMetrics().heightPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e(TAG, "onFinishInflate: " );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX=(int) ev.getRawX();
                downRawY=(int) ev.getRawY();
                touchOffsetX = ev.getX();//计算这次触摸位置与当前悬浮窗位置的偏移量
                touchOffsetY = ev.getY();
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //  判断是拖动事件还是点击事件
                int dx = (int) ev.getRawX() - downRawX;
                int dy = (int) ev.getRawY() - downRawY;
                Log.e(TAG, "dispatchTouchEvent: Math.abs(dx)"+ Math.abs(dx)+",Math.abs(dy):"+Math.abs(dy) );
                // A single step larger than the slop on either axis marks a drag, which lasts
                // until ACTION_UP.
                if (Math.abs(dx) > touchSlop ||Math.abs(dy) > touchSlop) {
                    dragging = true;

                }

                // A step is applied only when both axes changed. With down at (100,300), a move to
                // (110,300) is skipped and stays pending; a move to (112,301) then applies dx 12,
                // dy 1.
                if(dx != 0&&dy != 0){
                    lastRawX = ev.getRawX();
                    lastRawY = ev.getRawY();
                    downRawX=(int) ev.getRawX();
                    downRawY=(int) ev.getRawY();

                    // Example: a view at x 100 touched 20 px from its left edge gives raw x 120,
                    // and a finger at raw 200 puts x at 180. Only y is clamped.
                    int x = (int) (lastRawX - touchOffsetX);
                    int y = (int) (lastRawY - touchOffsetY);

                    Log.e(TAG, "updateFloatPosition: x:" + x + ",y:" + y);
                    if (y < 0) {
                        y = 0;
                    }
                    // Keeps the window fully on screen vertically: with screenHeight 1920 and
                    // layoutHeight 120, y stays within 0 to 1800.
                    if (y > screenHeight - layoutHeight) {
                        y = screenHeight - layoutHeight;
                    }
                    layoutParams.x = x;
                    layoutParams.y = y;
                    windowManager.updateViewLayout(this, layoutParams);

                }
                break;
            case MotionEvent.ACTION_UP:

                // A tap that never crossed the slop leaves dragging false, so no snap runs.
                if (dragging) {
                    ValueAnimator animator;

                    // Picks the side from the window's left edge: with screenWidth 1080 and
                    // layoutWidth 120, x 600 animates to 960 over 200 ms and x 500 animates to 0.
                    if (layoutParams.x < (screenWidth / 2))
                        animator = ValueAnimator.ofInt(layoutParams.x, 0);
                    else animator = ValueAnimator.ofInt(layoutParams.x, screenWidth - layoutWidth);
                    animator.setDuration(200);
                    animator.addUpdateListener(new DragAnimatorListener(this));
                    animator.start();
                    dragging = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    private void updatePosition(boolean withAnimation){


        int x = (int) (lastRawX - touchOffsetX);
        int y = (int) (lastRawY - touchOffsetY);

        Log.e(TAG, "updateFloatPosition: x:" + x + ",y:" + y);
        if (y < 0) {
            y = 0;
        }
        if (y > screenHeight - layoutHeight) {
            y = screenHeight - layoutHeight;
        }

        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }
    private boolean isOnRightSide() {
        return lastRawX > (screenWidth / 2);
    }
    private void snapToEdge() {
        ValueAnimator animator;
        if (layoutParams.x < (screenWidth / 2))
            animator = ValueAnimator.ofInt(layoutParams.x, 0);
        else animator = ValueAnimator.ofInt(layoutParams.x, screenWidth - layoutWidth);
        animator.setDuration(200);
        animator.addUpdateListener(new DragAnimatorListener(this));
        animator.start();
    }


    /**
     * Flags keep the panel from taking key focus and let touches outside it reach the windows
     * behind.
     */
    public final void initLayoutParams(){
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                //注意后续获取焦点的变化
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        //不影响后面的事件
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                , PixelFormat.RGBA_8888);
        // LEFT|TOP makes x and y offsets from the top-left corner. The start is the left edge at
        // 40% of screen height, for example y 768 on a 1920 px screen.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x=0;
        layoutParams.y=(int) (screenHeight*0.4);
    }

    public final void show() {
        Log.e(TAG, "show: " );
        try{
            // Updating first makes show repeatable: the call throws for a view not yet attached,
            // and the catch then adds it.
            windowManager.updateViewLayout(this, layoutParams);
        }catch (Exception ex){
            Log.e(TAG, "mWindowManager走这里了::" + ex.getMessage());
            windowManager.addView(this, layoutParams);
        }
    }

    public final void remove(){
        Log.e(TAG, "hide: " );
        windowManager.removeView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.e(TAG, "onLayout:changed "+changed+",l:"+l+",t:"+t+",r:"+r+",b:"+b+",width:"+layoutWidth);
        // The size is captured only once, so later size changes do not affect the clamps.
        if(layoutWidth == 0){
            layoutWidth = getWidth();
            layoutHeight = getHeight();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged: "+newConfig.toString() );
        show();
    }
}
