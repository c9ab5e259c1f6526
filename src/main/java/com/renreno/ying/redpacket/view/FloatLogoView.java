/*
 * Floating logo: a FloatDragLayout holding one ImageView, whose drawable and size are resolved by
 * name through ResourceHelper, with the caller's listener set on the image. The constructor builds
 * its own panel window params matching initLayoutParams, so show can follow construction directly.
 */
package com.renreno.ying.redpacket.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renreno.ying.redpacket.util.ResourceHelper;

public final class FloatLogoView extends FloatDragLayout {
    public FloatLogoView(Context context, View.OnClickListener clickListener) {
        super(context);
        this.setClickable(true);

        ImageView logo = new ImageView(context);
        logo.setImageResource(ResourceHelper.getInstance(context).getDrawableRes("ying_redpacket_logo"));
        logo.setOnClickListener(clickListener);

        // A missing dimen name resolves to id 0, and getDimensionPixelOffset then throws
        // Resources.NotFoundException.
        int mLogoWidth = context.getResources().getDimensionPixelOffset(ResourceHelper.getInstance(context).getDimenRes("ying_logo_width"));
        int mLogoHeight = context.getResources().getDimensionPixelOffset(ResourceHelper.getInstance(context).getDimenRes("ying_logo_height"));
        // The image gets a fixed size, and the window wraps it through WRAP_CONTENT.
        addView(logo, new RelativeLayout.LayoutParams(mLogoWidth, mLogoHeight));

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
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x=0;
        // Starts at the left edge, 40% down the screen height read in the superclass constructor.
        layoutParams.y=(int) (screenHeight*0.4);
    }


}
