/*
 * Bean carrying one string field, encrypt_data, which starts as an empty string.
 */
package com.sdk.jumeng.net.bean;

public class EncryptData {
    String  encrypt_data = "";

    public String getEncrypt_data() {
        return encrypt_data;
    }

    public void setEncrypt_data(String encrypt_data) {
        this.encrypt_data = encrypt_data;
    }
}
