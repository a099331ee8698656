package beltenex.playercode.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import beltenex.playercode.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.LoginCallback;
import unnamed.LoginTask;
import unnamed.PreferencesHelper;

/**
 * Email and password form. The login button runs LoginTask, which calls back
 * saveLoginAndOpenPlaylist on success and shows its message otherwise.
 */
public class LoginActivity extends BaseActivity implements LoginCallback {

    public Context context;
    public EditText emailEditText;
    public EditText passwordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.context = this;
        this.emailEditText = findViewById(R.id.edt_email);
        this.passwordEditText = findViewById(R.id.edt_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            AppUtils.showInfoDialog(context, getString(R.string.msg_enter_email_password));
            return;
        }
        new LoginTask(context, email, password, this, this).execute();
    }

    /**
     * Stores the login (email and password, read back by AppUtils) and the login mode, which
     * PlaylistActivity reads as its emulator value, then opens the playlist.
     */
    @Override
    public void saveLoginAndOpenPlaylist(int loginMode) {
        SharedPreferences.Editor editor = PreferencesHelper.getInstance(context).preferences.edit();
        editor.putString("safenetLoginUserName", emailEditText.getText().toString());
        editor.putString("safenetLoginPassword", passwordEditText.getText().toString());
        editor.putString("safenetEmulatorValue", String.valueOf(loginMode));
        editor.apply();
        startActivity(new Intent(context, PlaylistActivity.class));
        finish();
    }
}
