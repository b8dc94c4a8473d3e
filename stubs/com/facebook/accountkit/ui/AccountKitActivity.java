// Stand-in for Facebook Account Kit's login screen (see com.facebook.accountkit.AccountKit): it
// asks for a phone number and finishes with the result under "account_kit_log_in_result".
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.configuration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private EditText phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = new EditText(this);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logIn();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phoneNumber);
        layout.addView(next);
        setContentView(layout);
    }

    private void logIn() {
        String number = phoneNumber.getText().toString().trim();
        AccountKitConfiguration configuration =
                (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        if (number.isEmpty()) {
            finishWith(RESULT_OK, new AccountKitLoginResult(null, null,
                    new AccountKitError(AccountKitError.Type.NO_PHONE_NUMBER), false));
        } else {
            // Unlike Account Kit, which confirms the number with a code sent by SMS before
            // finishing, any non-empty number is signed in at once here.
            finishWith(RESULT_OK, AccountKit.logIn(number, configuration.getResponseType() == ResponseType.TOKEN));
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, new AccountKitLoginResult(null, null, null, true));
    }

    private void finishWith(int resultCode, AccountKitLoginResult result) {
        setResult(resultCode, new Intent().putExtra("account_kit_log_in_result", result));
        finish();
    }
}
