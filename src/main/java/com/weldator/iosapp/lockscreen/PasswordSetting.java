/*
 * Drives three password flows through onClick, a small state machine over status and newPassword.
 * The verify modes first compare the entry with the stored value. Cancel then removes the
 * password, while reset switches status to STATUS_SetNew. Set-new needs two matching entries
 * before it stores the password and returns RESULT_OK; a mismatch starts over.
 */
package com.weldator.iosapp.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.common.activity.BaseActivity;

/**
 * Sets, removes or resets the lock-screen password, as the extra STATUS_TAG asks: STATUS_SetNew,
 * STATUS_VerifyCancel or STATUS_VerifyReset. Leaving before the end changes nothing.
 */
public class PasswordSetting extends BaseActivity implements View.OnClickListener {
/**
 * Whether this key exists in the default preferences decides whether the password is on.
 */
private static final String KEY_PASSWORD = "key_lockscreen_password";

public static boolean isPasswordEnabled(Context context) {
    return prefs(context).contains(KEY_PASSWORD);
}

private static SharedPreferences prefs(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.password_setting);
    commonTitleBar.setTitleText(R.string.password_lock);
    prompt = findViewById(R.id.password_prompt);
    input = findViewById(R.id.password_input);
    findViewById(R.id.password_ok).setOnClickListener(this);
    status = getIntent().getStringExtra("STATUS_TAG");
    // Any status other than STATUS_SetNew, including a missing extra, asks for the current
    // password first.
    prompt.setText("STATUS_SetNew".equals(status) ? R.string.password_new : R.string.password_current);
}

@Override
public void onClick(View v) {
    String password = input.getText().toString();
    // The field is cleared on every press, so each entry starts empty.
    input.setText("");
    if (password.length() == 0) {
        Toast.makeText(this, R.string.password_empty, Toast.LENGTH_SHORT).show();
    } else if (!"STATUS_SetNew".equals(status)) {
        // Both verify modes check the current password first.
        if (!password.equals(prefs(this).getString(KEY_PASSWORD, null))) {
            // Also reached when no password is stored: getString then returns null, which a
            // non-empty entry never equals.
            Toast.makeText(this, R.string.password_wrong, Toast.LENGTH_SHORT).show();
        } else if ("STATUS_VerifyCancel".equals(status)) {
            prefs(this).edit().remove(KEY_PASSWORD).apply();
            setResult(RESULT_OK);
            finish();
        } else {
            // Reset turns into the set-new flow on the same screen; newPassword is still null, so
            // the next entry is the first of two.
            status = "STATUS_SetNew";
            prompt.setText(R.string.password_new);
        }
    } else if (newPassword == null) {
        newPassword = password;
        prompt.setText(R.string.password_confirm);
    } else if (newPassword.equals(password)) {
        prefs(this).edit().putString(KEY_PASSWORD, password).apply();
        setResult(RESULT_OK);
        finish();
    } else {
        newPassword = null;
        Toast.makeText(this, R.string.password_mismatch, Toast.LENGTH_SHORT).show();
        prompt.setText(R.string.password_new);
    }
}

private TextView prompt;
private EditText input;
private String status;
/** The first entry of a new password, waiting for its confirmation. */
private String newPassword;
}
