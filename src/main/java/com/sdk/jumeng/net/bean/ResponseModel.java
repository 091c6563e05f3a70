/*
 * Contract for a parsed response: state, message, success flag, data and raw body.
 */
package com.sdk.jumeng.net.bean;

public interface ResponseModel<T> {

    int getState();

    String getMessage();

    boolean isSuccessful();

    T getData();


    void setRawBody(String rawBody);

}
