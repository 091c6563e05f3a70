/*
 * Content-type strings that request bodies report, plus a marker meaning no body.
 */
package com.sdk.jumeng.net;

public interface MediaType {

    String JSON = "application/json";
    String FORM_URLENCODED = "application/x-www-form-urlencoded";
    String NONE = "none";
}
