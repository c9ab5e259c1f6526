/*
 * A password login dialog that also remembers up to five recent accounts for a dropdown under the
 * user id field. The list is kept in SerializedPrefs under the names "YingAccountSp" and "yingsp",
 * newest first. refresh reads the list and fills the fields from its newest entry. saveAccount
 * moves or inserts the current account at the head and writes the list back. requestLogin sends
 * the credentials through PluginFacade.login, and AccountLoginCallback handles the reply. Views
 * are found by name in onCreate, so refresh and showAccountDropdown need the dialog created first.
 */
package com.renreno.ying.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.PluginFacade;
import com.renreno.ying.login.model.UserAccount;
import com.renreno.ying.login.playtime.SerializedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AccountLoginDialog extends YingDialog {

    /**
     * Also used by AccountLoginCallback as its log tag.
     */
    public static String TAG = "LoginYingDialog";

    /**
     * AccountLoginCallback posts its save task to this handler rather than running it inside
     * onData.
     */
    Handler loginHandler = new LoginHandler(this);
    
    /**
     * The constructor's context, used for preferences, inflation and the callback's toasts.
     */
    Context context;
    
    Button loginButton;
    Button closeButton;
    Button registerButton;
    Button forgetPwdButton;
    ImageButton dropdownButton;


    /**
     * Index 0 is the newest account; refresh swaps in the stored list, and the adapter reads this
     * field on each call.
     */
    List<UserAccount> accountList;

    /**
     * Built on the first dropdown and then reused, so its width is fixed at that moment.
     */
    PopupWindow popupWindow;
    AccountAdapter accountAdapter;

    // 查询，刷新用户名密码的方法
    public final void refresh() {
        // Replaces accountList with the stored one and fills both fields from its first entry;
        // they are emptied when nothing is stored or the list is empty.
        Logger.debug(TAG, "查询 refresh");
        Object accountSp = SerializedPrefs.getObject(context, "YingAccountSp", "yingsp");

        if (accountSp != null) {
            Logger.debug(TAG, "object SP里面存的所有账号:" + accountSp);
            // Unchecked cast: the stored object must be the List<UserAccount> that saveAccount
            // writes under the same names.
            accountList = (List<UserAccount>) accountSp;
            if (accountList.size() == 0) {
                userId = "";
                password = "";
            } else {
                Logger.debug(TAG, "muserList.size():" + accountList.size());
                userId = accountList.get(0).getAccount();
                password = accountList.get(0).getPassword();
            }
        } else {
            userId = "";
            password = "";
        }
        // userIdEdit and passwordEdit are only set in onCreate, so calling refresh earlier throws
        // NullPointerException.
        userIdEdit.setText(userId);
        passwordEdit.setText(password);
    }

    private ListView accountListView;
    
    EditText userIdEdit;
    EditText passwordEdit;
    ImageView passwordVisibleView;
    String userId = "";
    String password = "";

    // 实名认证开关
    int enableIdCardAuth;

    boolean userIdValid = false;
    boolean passwordValid = false;

    boolean hasPhoneNumber = false;

    public AccountLoginDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        
        // getIdentifier returns 0 for an unknown layout name; then no content view is set and the
        // lookups in onCreate find nothing.
        int layoutId = context.getResources().getIdentifier("yingsdk_game_login_ying_dialog", "layout",
                context.getPackageName());
        if (layoutId != 0) {
            View layout = View.inflate(context, layoutId, null);
            setContentView(layout);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = (Button) findViewByName("yingsdk_dialog_ying_btn_close");
        closeButton.setVisibility(View.VISIBLE);// 默认显示关闭按钮
        // clickListener is a field initializer, so it already exists here; all four buttons and
        // the password toggle share this one LoginClickListener.
        closeButton.setOnClickListener(clickListener);

        // 登录按钮
        loginButton = (Button) findViewByName("yingsdk_dialog_ying_btn_login");
        loginButton.setOnClickListener(clickListener);

        passwordVisibleView = (ImageView) findViewByName("yingsdk_login_btn_passVisible");
        passwordVisibleView.setOnClickListener(clickListener);
        // 注册按钮
        registerButton = (Button) findViewByName("yingsdk_dialog_ying_btn_registered");
        registerButton.setOnClickListener(clickListener);

        // 忘记密码
        forgetPwdButton = (Button) findViewByName("yingsdk_dialog_ying_btn_getbackpwd");
        forgetPwdButton.setOnClickListener(clickListener);

        // 下拉按钮的监听
        dropdownButton = (ImageButton) findViewByName("ImageButton02");
        dropdownButton.setOnClickListener(clickListener);
        // 实例化集合对象
        accountList = new ArrayList<UserAccount>();
        // 创建Adapter
        accountAdapter = new AccountAdapter();
        // Built in code and used as the popup's content instead of coming from the layout.
        accountListView = new ListView(context);
        accountListView.setAdapter(accountAdapter);

        userIdEdit = (EditText) findViewByName("yingsdk_login_registered_edit_userid");
        // The hint alone does not enforce the 6 to 18 characters.
        userIdEdit.setHint("6~18位数字字母组合");
        userIdEdit.addTextChangedListener(new UserIdWatcher(this));
        userIdEdit.setOnFocusChangeListener(new UserIdFocusListener(this));

        passwordEdit = (EditText) findViewByName("yingsdk_login_registered_edit_password");
        passwordEdit.setHint("6~18位数字字母组合");
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));
        passwordEdit.setOnFocusChangeListener(new AccountLoginPasswordFocusListener(this));

    }

    /**
     * 在账号输入框下方显示账号下拉列表
     */
    public final void showAccountDropdown() {
        if (popupWindow == null) {
            // getWidth is 0 until the field has been laid out, and the popup keeps whatever width
            // it had on this first call.
            popupWindow = new PopupWindow(accountListView, userIdEdit.getWidth(),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // 获取焦点
            popupWindow.setFocusable(true);
            Log.d(TAG, "aaa");
        }
        // Anchors the list just below the user id field.
        popupWindow.showAsDropDown(userIdEdit);
        Log.d(TAG, "bbb");

    }

    /**
     * 点击返回键 取消LoginDialog
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back dismisses the dialog, yet false is returned for every key, so the event is not
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        }
        return false;
    }

    private void saveAccount() {
        // 隐藏popupWindow
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (!TextUtils.isEmpty(userId)) {
            // 已有账号在集合中的索引
            int deleteIndex = -1;
            // 遍历集合的数据，判断输入的账户在集合中有没有重复
            for (int p = 0; p < accountList.size(); p++) {
                String deleteAccount = accountList.get(p).getAccount();
                // Matching is by substring, and the last hit wins: a typed "abc" matches a stored
                // "abc123".
                if (deleteAccount.contains(userId)) {
                    Logger.debug(TAG, "已经有此账号了，要判断密码是否一致");
                    deleteIndex = p;

                }
            }

            // 有重复账号时，将其移到头部并更新为新数据；否则在头部插入新数据
            if (deleteIndex != -1) {

                UserAccount userAccount = new UserAccount(userId, password);
                // Shifts the entries above the duplicate down one slot over it, then writes the
                // new entry at 0. For example, [a,b,c] with c matched becomes [a,a,b] and then
                // [new,a,b], the same size.
                for (int p = deleteIndex; p > 0; p--) {
                    accountList.set(p, accountList.get(p - 1));
                }
                accountList.set(0, userAccount);
            } else {
                // No match: append to grow by one, shift everything right, then replace the head;
                // [a,b] becomes [a,b,n], then [a,a,b], then [n,a,b].
                accountList.add(new UserAccount(userId, password));
                for (int p = accountList.size() - 1; p > 0; p--) {
                    accountList.set(p, accountList.get(p - 1));
                }
                accountList.set(0, new UserAccount(userId, password));

            }
            Logger.debug(TAG, "muserList.size():" + accountList.size());
            // Each save adds at most one entry, so dropping the last, oldest one keeps the list at
            // five or fewer.
            if (accountList.size() > 5) {
                // 移除集合最后一条数据
                accountList.remove(accountList.size() - 1);
            }
            // 重新将集合保存在sp中
            SerializedPrefs.putObject(context, "YingAccountSp", "yingsp", accountList);
            // 通知Adapter刷新显示的数据
            accountAdapter.notifyDataSetChanged();
        }

    }

    // 调用登录的方法
    private void requestLogin() {

        Logger.debug(TAG, "YingAccount LoginRequest");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        // Sends the userId and password fields as they stand, with the password replaced by its
        // MD5 digest.
        params.put("userID", userId);
        params.put("pwd", CryptoUtil.digest(password, "MD5"));
        PluginFacade.login(params, new AccountLoginCallback(this));
    }

    /**
     * Initialized before the constructor body runs, so onCreate can attach it.
     */
    View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    public final View findViewByName(String name) {
        // Resolves the id by name in the app's package at runtime, so layouts need no compile-time
        // R ids.
        int id = getContext().getResources()
                .getIdentifier(name, "id", getContext().getPackageName());
        return super.findViewById(id);
    }
    
    
    /**负责设置了adapter的ListView中的每项item的数据和外观 **/
    final class AccountAdapter extends BaseAdapter {
        // 外部对话框的引用
    	AccountLoginDialog dialog = AccountLoginDialog.this;
        LayoutInflater inflater = LayoutInflater.from(context);

        public AccountAdapter() {
        }

        @Override
        public final int getCount() {
            // Reads the outer accountList each time, so a list swapped in by refresh is seen on
            // the adapter's next pass.
            return accountList.size();
        }

        @Override
        public final Object getItem(final int position) {
            return accountList.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        // 每个列表项返回的view
        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            // This row's name and password go to the item click listener along with its position.
            final String userName = accountList.get(position).getAccount();
            Logger.debug(TAG, "loginaccount===" + userName);
            String password = accountList.get(position).getPassword();
            // 优化 getView(),主要是减少每次 findViewById的次数
            ViewHolder viewHolder;
            View view;
            // A new row inflates the "popup" layout and keeps its two views in a ViewHolder tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                int layoutId = context.getResources().getIdentifier("popup", "layout",
                        context.getPackageName());
                view = inflater.inflate(layoutId, null);

                // findViewById(), 根据view的ID在整个布局内查找view实例，返回View对象
                viewHolder.nameView = (TextView) view.findViewById(getContext().getResources()
                        .getIdentifier("mQQ", "id", getContext().getPackageName()));
                viewHolder.deleteButton = (ImageButton) view
                        .findViewById(getContext().getResources().getIdentifier("mQQDelete", "id",
                                getContext().getPackageName()));

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            viewHolder.nameView.setText(userName);

            // Listeners are rebuilt on every call because a recycled row can show a different
            // position.
            viewHolder.nameView.setOnClickListener(
                    new AccountItemClickListener(this, userName, password, position));

            // 点击删除的监听
            viewHolder.deleteButton.setOnClickListener(new AccountDeleteClickListener(this, position));
            return view;
        }

        final class ViewHolder {
            TextView nameView;
            ImageButton deleteButton;

            private void setViewIds(final int position) {
                // Uses the row position as the view id of both views.
                nameView.setId(position);
                deleteButton.setId(position);
            }
        }
    }

}
