/*
 * On a float click, opens the user center dialog on the current Activity and hides the float
 * window; the dismiss listener set before show brings the float back when the dialog closes.
 */
package com.renreno.ying.floatview;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.floatview.dialog.UserCenterDialog;
import com.renreno.ying.floatview.drag.DraggableFloatView;

final class FloatClickListener implements DraggableFloatView.OnFloatClickListener {

    final FloatWindowManager manager;


    FloatClickListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFloatClick() {
        UserCenterDialog dialog = new UserCenterDialog(AppUtils.getCurrentActivity());
        dialog.setOnDismissListener(new UserCenterDismissListener(this));
        dialog.show();

        manager.hideFloatWindow();
    }
}
