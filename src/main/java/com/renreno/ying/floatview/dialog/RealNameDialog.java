/*
 * Dialog for entering an ID-card name and number for real-name verification. Watchers copy each
 * field's text into realName and idCardNo, focus listeners validate each value as the user leaves
 * its field, and SubmitClickListener validates both again before sending them to the core plugin.
 * When the stored auth status is 1, the dialog instead shows the saved name and masked number
 * read-only, with submit disabled.
 */
package com.renreno.ying.floatview.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.UserSpStore;

public final class RealNameDialog extends BaseDialog {
    private static final String logTag = "U8sdk-AuthDialog";
    private ImageButton backButton;

    String realName;
    String idCardNo;
    EditText nameInput;
    EditText numberInput;
    public Button submitButton;

    /**
     * Set by the focus listeners and recomputed by SubmitClickListener on each submit.
     */
    boolean nameValid = false;
    boolean numberValid = false;

    public RealNameDialog(Context context) {
        super(context);
        inflateLayout("ying_dialog_auth");
        initViews();
    }

    private void initViews() {
        submitButton = (Button) findViewById(getResourceId("ying_btn_auth"));
        backButton = ((ImageButton) findViewById(getResourceId("ying_imgbtn_auth_back")));
        nameInput = (EditText) findViewById(getResourceId("ying_et_auth_name"));
        numberInput = (EditText) findViewById(getResourceId("ying_et_auth_code"));

        if (UserSpStore.getRealName() == 1){
            nameInput.setText(LocalStorage.getInstance().getString("name"));
            nameInput.setFocusable(false);
            nameInput.setFocusableInTouchMode(false);
            String code =  LocalStorage.getInstance().getString("card");
            if (!TextUtils.isEmpty(code)) {
                // Keeps the first six and last three characters. A 15-character number stays 15
                // long after masking, so the 18-character branch below never also applies; 18
                // characters such as 123456789012345678 become 123456*********678.
                if (code.length() == 15) {
                    code = code.replaceAll("(\\w{6})\\w*(\\w{3})", "$1******$2");
                }
                if (code.length() == 18) {
                    code = code.replaceAll("(\\w{6})\\w*(\\w{3})", "$1*********$2");
                }
            }
            numberInput.setText(code);
            numberInput.setFocusable(false);
            numberInput.setFocusableInTouchMode(false);

            submitButton.setEnabled(false);

        }


        backButton.setOnClickListener(new RealNameDismissListener(this));
        // The watchers are attached after the prefill above, so prefilled text never reaches
        // realName or idCardNo.
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        nameInput.setOnFocusChangeListener(new NameFocusListener(this));

        numberInput.addTextChangedListener(new NumberTextWatcher(this));
        numberInput.setOnFocusChangeListener(new NumberFocusListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
}
