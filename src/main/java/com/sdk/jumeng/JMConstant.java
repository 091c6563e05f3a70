/*
 * Keeps the SDK's process-wide state in one lazily created instance. This state covers the three
 * init flags, the token and user id from the device login, the two agreement links, and the
 * package, channel and version strings. Every field starts at a placeholder (empty string, zero,
 * false or a default text) until other code sets it. Most fields are public and also have a getter
 * and setter, so callers may use either. No synchronization guards reads or writes of the fields.
 */
package com.sdk.jumeng;

import com.sdk.jumeng.utils.log.Logger;

public class JMConstant {
    private static JMConstant instance;

    /**
     * 获取JMConstant实例 ,单例模式
     */
    public static JMConstant getInstance() {
        // The lock is taken on every call, not only the first, so threads racing on first use all
        // receive the same object.
        synchronized (JMConstant.class) {
            if (instance == null) {
                instance = new JMConstant();
            }
        }
        return instance;
    }

    /**
     * Stays this placeholder text until setAppPackage replaces it.
     */
    public String appPackage = "包名";
    public String channel = "other";
    public String msa_id = "";
    public boolean msa_init = false;
    public String sm_id = "";
    public boolean sm_init = false;
    public String user_agreement_url = "";
    public String privacy_policy_url = "";
    /**
     * Empty until a successful login response stores its token here.
     */
    private String token = "";
    private String appVersionName = "1.0.0";
    public boolean login_init = false;
    /**
     * Zero until a login response supplies the id, so getUser reports 0 before then.
     */
    public long userId = 0;

    public boolean isPermissions() {
        return isPermissions;
    }

    public void setPermissions(boolean permissions) {
        isPermissions = permissions;
    }

    /**
     * This flag can be set through the public field or through setPermissions, and both routes
     * change the same value.
     */
    public boolean isPermissions = false;

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        // Each new package name is logged at error level before it is stored.
        Logger.e("setAppPackage=" + appPackage);
        this.appPackage = appPackage;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isLogin_init() {
        return login_init;
    }

    public void setLogin_init(boolean login_init) {
        this.login_init = login_init;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMsa_id() {
        return msa_id;
    }

    public void setMsa_id(String msa_id) {
        this.msa_id = msa_id;
    }

    public String getSm_id() {
        return sm_id;
    }

    public void setSm_id(String sm_id) {
        this.sm_id = sm_id;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public void setUser_agreement_url(String user_agreement_url) {
        this.user_agreement_url = user_agreement_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }

    public boolean isMsa_init() {
        return msa_init;
    }

    public void setMsa_init(boolean msa_init) {
        this.msa_init = msa_init;
    }

    public boolean isSm_init() {
        return sm_init;
    }

    public void setSm_init(boolean sm_init) {
        this.sm_init = sm_init;
    }

    /**
     * This is true only when all three flags are set. It is the gate checked by every guarded
     * JMSApi method; initSdk sets the sm and msa flags and its login sets the third.
     */
    public boolean getInitSdk() {
        // The three getters are chained with short-circuit &&, so a false msa flag stops the check
        // before the other two are read.
        return JMConstant.getInstance().isMsa_init() && JMConstant.getInstance().isSm_init() && JMConstant.getInstance().isLogin_init();
    }
}
