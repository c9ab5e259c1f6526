/*
 * A phone-number login dialog that remembers up to five accounts (phone and password), most recent
 * first, as one serialized list in preference file "YingAccountSp" under key "phonesp". Views and
 * resources are found by name at runtime. All buttons share one click listener, and the saved
 * accounts appear in a PopupWindow wrapping a ListView backed by AccountAdapter. Row listeners and
 * the confirm-delete listener read and change muserList and the views directly, which is why those
 * fields are package-private. requestLogin sends the phone and an MD5 of the password through
 * PluginFacade, and LoginResultHandler shows the outcome.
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

/**
 * 手机登录窗口
 */
public final class PhoneLoginDialog extends YingDialog {
    /**
     * Also used as the log tag by the helper listener classes of this package.
     */
    public static String TAG = "LoginPhoneDialog";
    /**
     * Ordered most recent first; loadAccounts replaces it with the stored list, and the adapter
     * always reads this field, so a replacement is picked up.
     */
    List<UserAccount> muserList;
    Button closeButton;
    Button loginButton;
    Button registerButton;



    ImageView clearPasswordView;
    Button forgotPasswordButton;
    ImageButton dropdownButton;//下拉菜单按钮
    int enableIdCardAuth;//游戏是否启用认证标识
    Context context;
    EditText phoneEdit;
    EditText passwordEdit;
    private ListView accountListView;

    PopupWindow popupWindow;
    AccountAdapter accountAdapter;

    /**
     * These start as empty strings rather than null because the click listener passes them
     * straight to Pattern.matches.
     */
    String phoneNumber = "";
    String password = "";
    boolean phoneValid = false;
    boolean passwordValid = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog.
     */
    Handler loginHandler = new LoginResultHandler(this);
    View.OnClickListener clickListener = new PhoneLoginClickListener(this);

    public PhoneLoginDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        // getIdentifier returns 0 when no layout of that name exists, in which case nothing is
        // inflated.
        int layoutId = context.getResources().getIdentifier(
                "yingsdk_game_login_phone_dialog", "layout",
                context.getPackageName());
        if (layoutId != 0) {
            View view = View.inflate(context, layoutId, null);
            setContentView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView phoneIcon = (ImageView) findViewByName("yingsdk_login_registered_accont_textview");
        int phoneIconId = context.getResources().getIdentifier(
                "yingsdk_login_edit_phone", "drawable",
                context.getPackageName());
        phoneIcon.setImageResource(phoneIconId);

        closeButton = (Button) findViewByName("yingsdk_dialog_phone_btn_close");
        closeButton.setOnClickListener(clickListener);  //关闭按钮

        loginButton = (Button) findViewByName("yingsdk_dialog_ying_btn_login");
        loginButton.setOnClickListener(clickListener);

        clearPasswordView = (ImageView) findViewByName("yingsdk_login_btn_passVisible");
        clearPasswordView.setOnClickListener(clickListener);    //清空密码按钮

        registerButton = (Button) findViewByName("yingsdk_dialog_phone_btn_registered");
        registerButton.setOnClickListener(clickListener);   //注册按钮

        forgotPasswordButton = (Button) findViewByName(
                "yingsdk_dialog_ying_btn_getbackpwd");
        forgotPasswordButton.setOnClickListener(clickListener);   //找回密码按钮

        dropdownButton = (ImageButton) findViewByName(
                "ImageButton02");
        dropdownButton.setOnClickListener(clickListener);

        // The adapter must exist before the ListView is given it; the list stays empty until
        // loadAccounts fills it.
        muserList = new ArrayList<UserAccount>();
        accountAdapter = new AccountAdapter();

        // Built in code rather than from the layout, because it becomes the content of the
        // dropdown popup.
        accountListView = new ListView(context);
        accountListView.setAdapter(accountAdapter);

        phoneEdit = (EditText) findViewByName("yingsdk_login_registered_edit_userid");
        phoneEdit.setHint("11位手机号码");
        phoneEdit.addTextChangedListener(new PhoneLoginPhoneTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new PhoneLoginPhoneFocusListener(this));

        passwordEdit = (EditText) findViewByName("yingsdk_login_registered_edit_password");
        passwordEdit.setHint("6~18位数字字母组合");
        passwordEdit.addTextChangedListener(new PhoneLoginPasswordTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new PhoneLoginPasswordFocusListener(this));
    }

    /**
     * 在手机号输入框下方显示已保存账号的下拉列表
     */
    public void showAccountDropdown() {
        if (popupWindow == null) {
            // The popup is created once, on first open, using phoneEdit's width at that moment;
            // later opens reuse that size.
            popupWindow = new PopupWindow(accountListView, phoneEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            Log.d(TAG, "aaa");
        }
        popupWindow.showAsDropDown(phoneEdit);
        Log.d(TAG, "bbb");
    }

    /**
     * 保存账户
     */
    void saveAccount() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // 更新一次账户列表
        if (!TextUtils.isEmpty(phoneNumber)) {

            int sameAccountIndex = -1;

            // A stored account matches when it contains the typed number as a substring, and the
            // last matching index wins.
            for (int x = 0; x < muserList.size(); x++) {
                if (muserList.get(x).getAccount().contains(phoneNumber)) {
                    Logger.debug(TAG, "已经有此账号了，要判断密码是否一致");
                    sameAccountIndex = x;
                }
            }

            // For an existing account, entries before the match shift down over it and the new
            // entry goes first. For example, [A,B,C] with a match at 2 becomes [A,A,B], then
            // [N,A,B], and the size is unchanged.
            if (sameAccountIndex != -1) {
                // 判断有相同账号时，把新的账号和密码放在首位
                UserAccount mUserAccount = new UserAccount(phoneNumber,
                        password);
                //将相同账户和密码前面的所有账户向后移位
                for (int i = sameAccountIndex; i > 0; i--) {
                    muserList.set(i, muserList.get(i - 1));
                }
                // 将最近使用过的账号放在第一位
                muserList.set(0, mUserAccount);
            } else {
                // For a new account, the list grows by one, everything shifts right and the new
                // entry goes first. For example, [A,B] becomes [A,B,N], then [A,A,B], then
                // [N,A,B].
                UserAccount mUserAccount = new UserAccount(phoneNumber, password);
                muserList.add(mUserAccount);

                //将前面所有账号和密码向后移一位，
                for (int l = muserList.size() - 1; l > 0; l--) {
                    muserList.set(l, muserList.get(l - 1));
                }

                //将最新的账号和密码放在第一位
                UserAccount temporaryAccount = new UserAccount(phoneNumber, password);
                muserList.set(0, temporaryAccount);
            }

            Logger.debug(TAG, "muserList.size():" + muserList.size());
            //如果账户的数量超过了5，则把最后一个元素删除
            if (muserList.size() > 5) {
                muserList.remove(muserList.size() - 1);
            }

            // 然后把账号添加到sp中
            SerializedPrefs.putObject(context, "YingAccountSp", "phonesp", muserList);

            // Saved under the same file and key that loadAccounts reads, then the dropdown is told
            // to redraw.
            accountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求服务端进行登录验证
     */
    void requestLogin() {
        HashMap<String, String> params = new HashMap<String, String>();
        //类型,1.手机
        params.put("type", "1");
        params.put("phoneNumber", phoneNumber);
        // The raw password is never sent; only its MD5 digest is. The reply goes to
        // PhoneLoginCallback.
        params.put("pwd", CryptoUtil.digest(password, "MD5"));
        PluginFacade.login(params, new PhoneLoginCallback(this));
    }

    /**
     * 从SharedPreferences读取已登录过的手机账号，并把第一个填入输入框
     */
    public void loadAccounts() {
        Logger.debug(TAG, "查询 refresh");
        Object accountSp = null;
        accountSp = SerializedPrefs.getObject(this.context, "YingAccountSp", "phonesp");

        if (accountSp != null) {
            Logger.debug(TAG, "object SP里面存的所有手机账号:" + accountSp);

            // The stored object is cast without a check and assumed to be a list of UserAccount.
            // Its first entry, the most recent, fills both fields.
            muserList = (List<UserAccount>) accountSp;
            if (muserList.size() != 0) {
                Logger.debug(TAG, "muserList.size():" + muserList.size());
                phoneNumber = muserList.get(0).getAccount();
                password = muserList.get(0).getPassword();
            } else {
                phoneNumber = "";
                password = "";
            }
        } else {
            phoneNumber = "";
            password = "";
        }

        phoneEdit.setText(phoneNumber);
        passwordEdit.setText(password);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog, but false is returned for every key, so the event is reported
		// as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return false;
	}

	/**
	 * Count and items are read live from muserList, and item ids are simply positions.
	 */
	final class AccountAdapter extends BaseAdapter {
		final PhoneLoginDialog dialog = PhoneLoginDialog.this;
		LayoutInflater inflater = LayoutInflater.from(context);

		public AccountAdapter() {
		}

		public int getCount() {
			return muserList.size();
		}

		public Object getItem(int position) {
			return muserList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through a ViewHolder kept in the view's tag. The row layout "popup" and
		 * its ids "mQQ" and "mQQDelete" are resolved by name.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final String accountName = muserList.get(position).getAccount();
			final String password = muserList.get(position).getPassword();
			ViewHolder holder = null;
			View view = null;
			if (convertView == null) {
				holder = new ViewHolder();
				int layoutId = context.getResources()
						.getIdentifier("popup", "layout",
								context.getPackageName());
				view = inflater.inflate(layoutId, null);
				holder.accountText = (TextView) view.findViewById(getContext()
						.getResources().getIdentifier("mQQ", "id",
								getContext().getPackageName()));
				holder.deleteButton = (ImageButton) view.findViewById(getContext()
						.getResources().getIdentifier("mQQDelete", "id",
								getContext().getPackageName()));
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.accountText.setText(accountName);


            // New listeners are attached on every bind, so the position they capture matches the
            // row currently shown in a recycled view.
            holder.accountText.setOnClickListener(new PopupItemClickListener(this, accountName, password, position));
			holder.deleteButton.setOnClickListener(new DeleteAccountClickListener(this, position));

			return view;
		}

		final class ViewHolder {
			TextView accountText;
			ImageButton deleteButton;

			private void setViewIds(int num) {
				accountText.setId(num);
				deleteButton.setId(num);
			}
		}
	}

	@Override
	public View findViewByName(String viewName) {
		// The id is resolved by name in the app's own package; getIdentifier gives 0 for an
		// unknown name.
		return super.findViewById(getContext().getResources().getIdentifier(
				viewName, "id", getContext().getPackageName()));
	}

}
