/*
 * Shows a single draggable overlay button in its own window and keeps the window state that
 * dragging changes. The first getInstance builds the static WindowManager and LayoutParams, then
 * creates the DraggableFloatView with a FloatDragCallback that moves and snaps it. The static
 * layoutParams, windowManager and floatView are shared: FloatDragCallback reads and mutates them
 * during each drag. getInstance must run before any other static method, since those use the
 * static fields, and the view only appears once updateLayout adds it to the window manager.
 */
package com.renreno.ying.floatview.drag;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

public class DragFloatController {
    /** 日志标签 */
    private static final String TAG = DragFloatController.class.getSimpleName();
    /** 单例实例 */
    private static DragFloatController instance;

    /** WindowManager.LayoutParams是布局参数*/
    static WindowManager.LayoutParams layoutParams = null;

    /** 窗口管理器 */
    static WindowManager windowManager = null;

    /** 上下文 */
    private Context context;

    /** 悬浮视图 */
    static DraggableFloatView floatView;

    /**
     * 单例模式 双检锁Double Check Lock
     */
    public static DragFloatController getInstance(Context context) {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second controller.
        if (instance == null) {
            synchronized (DragFloatController.class) { //只有当instance为null，才去创建新实例
                if (instance == null) {
                    // The window manager and params are set before the constructor, so they
                    // already exist when the view and its drag callback are created.
                    setupLayoutParams(context);
                    instance = new DragFloatController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 刷新布局配置
     */
    private static void applyLayoutParams() {

        if (floatView == null) {
            throw new IllegalStateException("DraggableFloatView can not be null");
        }
        if (layoutParams == null) {
            throw new IllegalStateException("WindowManager.LayoutParams can not be null");
        }
        try {
            // updateViewLayout throws IllegalArgumentException for a view not yet attached to the
            // window manager, so the catch turns the same call into the first add.
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (IllegalArgumentException e) {
            Log.e(DragFloatController.TAG, e.getMessage());
            windowManager.addView(floatView, layoutParams);
        }
    }

    /**
     * 悬浮窗移除
     */
    private static void removeFloatView() {
        // removeViewImmediate detaches the view synchronously, before the call returns.
        windowManager.removeViewImmediate(floatView);
    }

    /**
     * 构造函数
     */
    private DragFloatController(Context context) {
        //当前上下文
        this.context = context;
        //创建悬浮窗
        createFloatView(context);
    }

    /**
     * 屏幕高度
     */
    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 悬浮窗点击监听
     */
    public static void setClickListener(DraggableFloatView.OnFloatClickListener listener) {
        // Needs getInstance to have run first, because floatView stays null until the constructor
        // creates it.
        floatView.setClickListener(listener);
    }

    /**
     * 隐藏悬浮
     */
    public static void hideFloatView() {
        // After removal, the next updateLayout call fails its update and re-adds the view, so this
        // pair hides and shows the button.
        windowManager.removeViewImmediate(floatView);
    }

    /**
     * 悬浮视图创建
     *
     * @param context 上下文
     */
    private void createFloatView(Context context) {
        // The assignment writes the static field, so every static method and FloatDragCallback
        // works on this one view.
        this.floatView = new DraggableFloatView(context, new FloatDragCallback(this));
    }

    /**
     * 获取屏幕宽度
     * @return 宽度
     */
    static int getDisplayWidth() {
        // getSize fills the point with the display size in pixels; FloatDragCallback uses the
        // width to choose which edge to snap to.
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * 获取屏幕高度
     * @return 高度
     */
    private static int getDisplayHeight() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * 刷新布局配置
     */
    public static void updateLayout() {
        if (floatView == null) {
            throw new IllegalStateException("DraggableFloatView can not be null");
        }
        if (layoutParams == null) {
            throw new IllegalStateException("WindowManager.LayoutParams can not be null");
        }

        try {
            // Together with the catch below, the first call shows the view and later calls only
            // move or resize it.
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (IllegalArgumentException e) {
            // 视图尚未添加时改为添加
            Log.e(TAG, e.getMessage());
            windowManager.addView(floatView, layoutParams);
        }
    }

    /**
     * 悬浮布局设置
     */
    private static void setupLayoutParams(Context context) {
        // The shared window manager comes from the application context, while the starting height
        // below is read through the passed context's own window manager.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        layoutParams.packageName = context.getPackageName();
        //悬浮窗的宽度和高度
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //悬浮窗的Flags：不获取焦点，窗口外的触摸事件交给后面的窗口处理，布局占满整个屏幕
        layoutParams.flags = 0
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 设置sdk版本影响，需要设置TYPE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, app overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // versions fall back to TYPE_PHONE.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        //悬浮窗的对齐方式
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        layoutParams.x = 0;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner; on a
        // 1920-pixel-high display the button starts at x 0, y 480.
        layoutParams.y = height / 4;

        //窗体的格式
        layoutParams.format = PixelFormat.RGBA_8888;
    }
}
