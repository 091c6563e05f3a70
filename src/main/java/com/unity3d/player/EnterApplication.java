/*
 * Registers the app's Application subclass, whose onCreate runs JuMengSDKAPP.init after the
 * framework's setup.
 */
package com.unity3d.player;

import android.app.Application;

import com.sdk.jumeng.JuMengSDKAPP;

public class EnterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JuMengSDKAPP.init(this);
    }
}
