package com.renreno.ying.floatview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.floatview.resource.ResourceHelper;

public class BaseDialog extends Dialog {
    public ResourceHelper resources;
    public Activity activity;

    public BaseDialog(Context context) {
        super(context, context.getResources().getIdentifier("ying_float_DialogTheme", "style",
                context.getPackageName()));
        activity = (Activity) context;
        resources = ResourceHelper.getInstance(context);
        setCancelable(false);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
    }

    /**
     * find the view from the layout
     *
     * @param name     view name
     * @param listener click listener
     * @return View
     */
    public final View findView(String name, View.OnClickListener listener) {
        View view = findViewById(resources.getViewId(name));
        if (listener != null && view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * @return view id register from XML
     */
    public final int getResourceId(String name) {
        return resources.getViewId(name);
    }

    /**
     * load layout from the resource
     *
     * @param name layout name
     */
    public final void inflateLayout(String name) {
        setContentView(resources.getLayoutId(name));
    }

    /**
     * show toast
     *
     * @param msg message
     */
    public final void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

}
