/*
 * Base dialog that cannot be cancelled by touching outside it or pressing back, because both
 * constructors turn cancelling off. It remembers the view passed to setContentView and offers
 * findViewByName for lookups by resource name. Its static notifyMsg logs a message and forwards it
 * with its JSON to LoginManager.
 */
package com.renreno.ying.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.renreno.ying.login.LoginManager;

import org.json.JSONObject;

public class YingDialog extends Dialog {
	private static final String TAG = "YingDialog";
	/**
	 * The Handler binds to the constructing thread's Looper, so anything posted to it runs on that
	 * thread.
	 */
	protected Handler handler = new Handler();
	private View contentView;
	Context context;

	private YingDialog(Context context) {
		super(context);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	public YingDialog(Context context, int theme) {
		super(context, theme);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		contentView = view;
	}

	@Override
	public void show() {
		super.show();
	}



	private void resizeWindow() {
		getWindow().setLayout(contentView.getLayoutParams().width, contentView.getLayoutParams().height);
	}

	protected static void notifyMsg(JSONObject obj, String msg) {
		Log.d(TAG, "notifyMsg: " + msg);
		LoginManager.getInstance().notifyMessage(obj, msg);
	}

	public View findViewByName(String id) {
		int ident = getContext().getResources().getIdentifier(id, "id", getContext().getPackageName());
		return super.findViewById(ident);
	}
}
