/*
 * Request body with empty content whose content type is the NONE marker.
 */
package com.sdk.jumeng.net;

public class NoneBody implements RequestBody {

    @Override
    public String content() {
        return "";
    }

    @Override
    public String contentType() {
        return MediaType.NONE;
    }
}
