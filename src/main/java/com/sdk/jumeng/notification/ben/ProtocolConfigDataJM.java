/*
 * protocolType holds a ProtocolType key (1 user agreement, 2 privacy policy), and protocolUrl
 * holds the page address.
 */
package com.sdk.jumeng.notification.ben;

/**
 * 协议配置：协议类型（见 ProtocolType）和协议地址
 */
public class ProtocolConfigDataJM {

    private int protocolType;
    private String protocolUrl;

    public int getProtocolType() {
        return protocolType;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
