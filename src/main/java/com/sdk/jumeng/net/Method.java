/*
 * HTTP method names, kept as plain string constants for requests.
 */
package com.sdk.jumeng.net;

public interface Method {

    String GET = "GET";
    String POST = "POST";
    String PUT = "PUT";
}
