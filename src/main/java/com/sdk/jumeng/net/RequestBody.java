/*
 * Contract for a request body: its text content and its content-type string.
 */
package com.sdk.jumeng.net;

public interface RequestBody {

    String content();

    String contentType();

}
