/*
 * Translucent full-screen dialog that collects a real name and an ID card number and submits them
 * to the core plugin. Helper classes share its package-private fields. Text watchers keep realName
 * and idCardNo current, focus listeners and RealNameClickListener set the validity flags, and
 * RealNameCallback finishes a successful submission. forceIdCardAuth, read from UserSpStore in
 * onStart and in refresh, decides whether the back key and the close button may skip verification.
 * refresh must run after onCreate, because it writes to the views found there.
 */
package com.renreno.ying.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

import java.util.HashMap;

@SuppressLint({"HandlerLeak"})
public final class RealNameDialog extends Dialog {
    // Validity flags set by the focus listeners and recomputed on every click; both start false.
    boolean isRealNameValid = false;
    boolean isIdCardValid = false;
    String realName;
    String idCardNo;
    // With 0 the user may leave without verifying. Any other value makes the back key show only a
    // reminder toast, and a value of 1 also hides the close button in refresh.
    int forceIdCardAuth = 0;
    EditText realNameEdit;
    EditText idCardEdit;
    Button closeButton;
    Button submitButton;
    Context context;
    // A single listener instance serves both buttons.
    View.OnClickListener clickListener = new RealNameClickListener(this);
    public static String logTag = "RealNameToastDialog";

    public RealNameDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        // The layout is looked up by resource name at runtime. If no such layout exists the id is
        // 0 and no content view is set.
        int layoutId = context.getResources().getIdentifier("yingsdk_game_real_name_dialog", "layout", context.getPackageName());
        if (layoutId != 0) {
            View parentView = View.inflate(context, layoutId, null);
            setContentView(parentView);
        }
    }


    @Override
    protected final void onStart() {
        super.onStart();
        Log.d(logTag, "YingSP.getIsForceidCardAuth()===" + UserSpStore.getForceCardId());
        // Read again on each start, so a change to the stored flag since the last showing takes
        // effect.
        this.forceIdCardAuth = UserSpStore.getForceCardId();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "aaa");
        this.closeButton = ((Button) findViewByName("yingsdk_dialog_btn_close"));
        this.closeButton.setOnClickListener(this.clickListener);
        this.submitButton = ((Button) findViewByName("yingsdk_dialog_btn_realname"));
        this.submitButton.setVisibility(View.VISIBLE);
        this.submitButton.setOnClickListener(this.clickListener);


        this.realNameEdit = ((EditText) findViewByName("yingsdk_login_realname_edit_userid"));
        this.realNameEdit.setHint("请输入姓名");
        this.realNameEdit.addTextChangedListener(new RealNameTextWatcher(this));
        this.realNameEdit.setOnFocusChangeListener(new RealNameFocusListener(this));

        this.idCardEdit = ((EditText) findViewByName("yingsdk_login_realname_edit_password"));
        this.idCardEdit.setHint("请输入正确的身份证号码");
        this.idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));
        this.idCardEdit.setOnFocusChangeListener(new IdCardFocusListener(this));
    }

    // Sends the values the text watchers last recorded, without reading the views again. The click
    // listener calls this only after both values match their patterns.
    void submitRealName() {
        HashMap<String, String> params = new HashMap<>();
        params.put("realName", this.realName);
        params.put("idCardNo", this.idCardNo);
        HttpsClient.Callback callback = new RealNameCallback(this);
        ((ICore) PluginManager.getDefault(null).findPlugin("core")).realName(params, callback);
    }


    public final void refresh() {
        // Clearing through setText also fires the text watchers, which write the same empty
        // strings back.
        this.realName = "";
        this.idCardNo = "";
        this.realNameEdit.setText(this.realName);
        this.idCardEdit.setText(this.idCardNo);
        Log.d(logTag, "refresh");
        this.forceIdCardAuth = UserSpStore.getForceCardId();
        Log.d(logTag, "YingSP.getIsForceidCardAuth()===" + this.forceIdCardAuth);
        // The close button is only ever hidden in this class, so once hidden it stays hidden for
        // this dialog instance.
        if (this.forceIdCardAuth == 1) {
            this.closeButton.setVisibility(View.GONE);
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(logTag, "实名认证执行手机返回虚拟键");
            if (this.forceIdCardAuth == 0) {
                Log.d(logTag, "没实名认证，还没超过15天");
                dismiss();
                LoginManager.getInstance().startOnlineReport();
            } else {
                Log.d(logTag, "没实名认证，已经超过15天，不允许进入游戏");
                Toast.makeText(this.context, "您的账号已超过15天体验期，请尽快实名认证", Toast.LENGTH_SHORT).show();
            }

        }
        // false is returned for every key, the back key included, so the event is never reported
        // as consumed.
        return false;
    }

    // Resolves a view id from its resource name in the dialog's own package.
    private View findViewByName(String id) {
        return super.findViewById(getContext().getResources().getIdentifier(id, "id", getContext().getPackageName()));
    }
}
