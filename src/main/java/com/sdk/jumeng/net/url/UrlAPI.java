/*
 * Lists API endpoints as relative paths with descriptions; getHttpUrl prefixes the base address
 * that UrlManage picks for the current mode.
 */
package com.sdk.jumeng.net.url;

/**
 * 接口：地址枚举类
 */

public enum UrlAPI {
    v1_bindWx("v1/bindWx", "绑定微信"),
    aa("zero/v1/common/configInfo", "加载APP配置(常量配置/更新配置)"),
    app_v1_feedback_submit("app/v1/feedback/submit", "添加反馈信息"),
    app_v1_protocolConfig_list("app/v1/protocolConfig/list", "请求协议配置页面"),
    loginById("user/v1/loginById", "注册/登录"),
    user_v1_logoutAccount("user/v1/logoutAccount", "注销账号"),
    user_v1_realNameVerify("user/v1/realNameVerify", "实名认证");

    UrlAPI(String url, String des) {
        this.url = url;
        this.des = des;
    }

    String url;
    String des;

    public String getUrl() {
        return url;
    }

    public String getDes() {
        return des;
    }

    public String getHttpUrl() {
        // The base is read on every call, so a later mode change takes effect. The bases end in a
        // slash and the paths start without one, leaving exactly one slash between them.
        return String.format("%s%s", UrlManage.getInstance().getMode_http_IP(), getUrl());
    }

}
