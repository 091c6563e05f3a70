package com.sdk.jumeng.notification.ben;

/**
 * 协议类型，key 与后台返回的 protocolType 对应
 */
public enum ProtocolType {
    USER_AGREEMENT(1),//用户协议
    PRIVACY_AGREEMENT(2);//隐私政策

    private final int key;

    ProtocolType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
