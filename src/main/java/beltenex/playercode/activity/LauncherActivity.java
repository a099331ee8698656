package beltenex.playercode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.AppUtils;
import unnamed.BaseActivity;

/**
 * The app's start: opens the playlist when a user id is stored and the login otherwise, then
 * finishes.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = AppUtils.getSafenetUserId(this);
        Class<?> next = userId != null && !TextUtils.isEmpty(userId) ? PlaylistActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
