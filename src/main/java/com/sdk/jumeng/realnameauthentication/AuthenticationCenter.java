/*
 * Keeps a single AuthenticationCenter. initAuthentication saves the callback that
 * AuthenticationView invokes after a valid submission, then launches that view. Each call
 * overwrites the stored callback.
 */
package com.sdk.jumeng.realnameauthentication;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.realnameauthentication.view.AuthenticationView;

/**
 * 实名认证：保存回调并打开 AuthenticationView
 */
public class AuthenticationCenter {

    private static AuthenticationCenter instance = null;

    public static AuthenticationCenter getInstance() {
        synchronized (AuthenticationCenter.class) {
            if (instance == null) {
                instance = new AuthenticationCenter();
            }
        }
        return instance;
    }

    public AuthenticationCompleteCallBack authenticationCompleteCallBack;

    public void initAuthentication(Context context, AuthenticationCompleteCallBack authenticationCompleteCallBack) {
        this.authenticationCompleteCallBack = authenticationCompleteCallBack;
        // Uses the given context as is; a non-Activity context would need FLAG_ACTIVITY_NEW_TASK,
        // which is not added.
        context.startActivity(new Intent(context, AuthenticationView.class));
    }
}
