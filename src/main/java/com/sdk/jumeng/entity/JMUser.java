/*
 * Plain holder for a user's token, numeric id and use-day count; the fields are package-private,
 * so code in this package can also reach them without the accessors.
 */
package com.sdk.jumeng.entity;

public class JMUser {

    String token;
    long userId;
    int useDays;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
