/*
 * Dialog that shows one message with a single button, loading its style and layout by resource
 * name at run time. Its show and showMessage work through tasks posted to a Handler.
 * showMessageNow shows the dialog at once and sets the text directly, which depends on messageView
 * being found in onCreate during the first show.
 */
package com.renreno.ying.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * 用于显示一些消息的dialog，通过{@link #showMessageNow(String)}、{@link #showMessage(String)}
 * 显示消息
 */
public final class OnlineLimitDialog extends YingDialog {

    String TAG = "OnlineLimitDialog";
    /**
     * Bound to the looper of the thread that constructed the dialog, so posted tasks run there in
     * the order they were posted.
     */
    private Handler showHandler = new Handler();

    public interface Callback {
        void onFinished();
    }

    /**
     * 消息内容
     */
    TextView messageView;

    public OnlineLimitDialog(Context context) {
        super(context,
                context.getResources().getIdentifier("MyDialog", "style", context.getPackageName()));

        int layoutId = context.getResources().getIdentifier(
                "yingsdk_game_anti_indulgence_dialog", "layout", context.getPackageName());

        // A zero id means the layout was not found and no content is set, while onCreate looks up
        // its views by name from this layout.
        if (layoutId != 0) {
            View layout = View.inflate(context, layoutId, null);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(layout);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageView = (TextView) findViewByName("yingsdk_game_anti_tvMsg");

        findViewByName("yingsdk_game_anti_btEnter")
                .setOnClickListener(new ForceOfflineClickListener(this));
    }

    private void postCallback(final Callback callback) {
        showHandler.post(new ShowDialogTask(this, callback));
    }

    /**
     * 通过Handler显示对话框
     */
    @Override
    public final void show() {
        showHandler.post(new ShowNowTask(this));
    }

    /**
     * Run by the task that show() posts: shows the dialog itself.
     */
    final void showNow() {
        super.show();
    }

    /**
     * Shows the dialog before a message is set; its views are made on the first show.
     */
    final void showMessageLayout() {
        super.show();
    }

    /**
     * 显示消息
     *
     * @param message   消息内容
     */
    public final void showMessage(String message) {
    	showHandler.post(new SetTextRunnable(this, message));
    }

    Callback callback;

    /**
     * 立即显示消息
     *
     * @param message   消息内容
     */
    public final void showMessageNow(String message) {
        // super.show comes first because onCreate assigns messageView during the first show;
        // setting text before that would reach a null view.
        super.show();
        messageView.setText(message);
        callback = new EmptyDialogCallback(this);
    }

}
