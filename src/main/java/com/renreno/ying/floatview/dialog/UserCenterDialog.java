/*
 * Shows the user-center floating window, which has the stored user ID and two switchable pages:
 * account items and customer service. Clicks on the auth, bind and password rows open
 * RealNameDialog, BindPhoneDialog or ChangePwdDialog, and the two icons swap pages through
 * switchPage. This dialog is passed to findView as the click listener for each of those views.
 */
package com.renreno.ying.floatview.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renreno.ying.base.util.UserSpStore;

public final class UserCenterDialog extends BaseDialog implements View.OnClickListener {
    private TextView userIdText;
    private RelativeLayout kefuLayout;
    private RelativeLayout userLayout;
    private ImageView kefuIcon;
    private ImageView userIcon;

    public UserCenterDialog(Context activity) {
        super(activity);
        setCancelable(true);
        inflateLayout("ying_dialog_float_window");
        userIdText = (TextView) findViewById(getResourceId("ying_userinfo_rate"));
        kefuLayout = (RelativeLayout) findViewById(getResourceId("ying_rl_kefu"));
        userLayout = (RelativeLayout) findViewById(getResourceId("ying_rl_user"));

        // The ID is read once here, so a later change to the stored user ID is not shown until a
        // new dialog is built.
        userIdText.setText("ID:" + UserSpStore.getUserId());
        findView("ying_rl_item_auth", this);
        findView("ying_rl_item_bind", this);
        findView("ying_rl_item_pwd", this);
        // The icon references are kept because onClick compares clicked ids with them and
        // switchPage swaps their drawables.
        kefuIcon = (ImageView) findView("ying_imgbtn_kefu", this);
        userIcon = (ImageView) findView("ying_imgbtn_user", this);

        // switchPage uses all four views, so they must be assigned before this call sets the
        // initial user page.
        switchPage(true);
    }

    private void initViews() {
        userIdText = (TextView) findViewById(getResourceId("ying_userinfo_rate"));
        kefuLayout = (RelativeLayout) findViewById(getResourceId("ying_rl_kefu"));
        userLayout = (RelativeLayout) findViewById(getResourceId("ying_rl_user"));

        userIdText.setText("ID:" + UserSpStore.getUserId());
        findView("ying_rl_item_auth", this);
        findView("ying_rl_item_bind", this);
        findView("ying_rl_item_pwd", this);
        kefuIcon = (ImageView) findView("ying_imgbtn_kefu", this);
        userIcon = (ImageView) findView("ying_imgbtn_user", this);

        switchPage(true);
    }

    @Override
    public final void onClick(View view) {
        // Row ids are resolved by name on each click and compared with the clicked view's id. Each
        // match opens a new dialog instance.
        int id = view.getId();
        if (id == getResourceId("ying_rl_item_auth")) {
            showDialog(new RealNameDialog(activity));
        }

        if (id == getResourceId("ying_rl_item_bind")) {
            showDialog(new BindPhoneDialog(activity));
        }

        if (id == getResourceId("ying_rl_item_pwd")) {

            // login type "3" is a guest account, which has no password to change
            if ("3".equals(UserSpStore.getLoginType())) {
                showToast("游客模式不支持修改密码，请使用手机号码绑定账号！");
                // Returning here also skips the icon checks below.
                return;
            } else {
                showDialog(new ChangePwdDialog(activity));
            }

        }
        if (id == kefuIcon.getId()) {
            switchPage(false);
        }
        if (id == userIcon.getId()) {
            switchPage(true);
        }
    }

    /**
     * When showUser is true, the user page is shown, the user icon gets its highlighted drawable
     * and the kefu icon its normal one; false does the reverse. The drawables are looked up by
     * name through resources.getDrawableId.
     */
    private void switchPage(boolean showUser) {
        if (showUser) {
            kefuLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            kefuIcon.setImageDrawable(ContextCompat.getDrawable(activity, resources.getDrawableId("ying_ic_kefu_normal")));
            userIcon.setImageDrawable(ContextCompat.getDrawable(activity, resources.getDrawableId("ying_ic_user")));
        } else {
            kefuLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            kefuIcon.setImageDrawable(ContextCompat.getDrawable(activity, resources.getDrawableId("ying_ic_kefu")));
            userIcon.setImageDrawable(ContextCompat.getDrawable(activity, resources.getDrawableId("ying_ic_user_normal")));
        }
    }

    /**
     * This dialog is not dismissed first, so it stays open beneath the new one.
     */
    private static void showDialog(BaseDialog baseDialog) {
        baseDialog.show();
    }
}
