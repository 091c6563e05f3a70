/*
 * Offers GET, POST and PUT overloads that fill in defaults and all funnel into request. request
 * builds a Request with URL, method, timeout, headers and a body chosen by content type, wraps it
 * with the callback in an HttpRequester and starts it at once. Shorter overloads pass null headers
 * or params and default the content type to application/json, except the GETs without params,
 * which use none. Calls return immediately, and results arrive later through the callback on the
 * main thread.
 */
package com.sdk.jumeng.net;

import com.sdk.jumeng.net.bean.ResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;

import java.util.Map;

public class HttpRequesterFactory {

    /**
     *
     * @param url      路径
     * @param callback 回调
     * get请求
     */
    public static <T extends ResponseModel<?>> void get(String url, RequestCallback<T> callback) {
        get(url, null, null, "none", callback);
    }


    /**
     * Same as the plain GET without params, but with a timeout in milliseconds chosen by the
     * caller instead of 3000.
     */
    public static <T extends ResponseModel<?>> void get(String url, RequestCallback<T> callback, int timeout) {
        request(url, "GET", null, null, "none", callback, timeout);
    }


    /**
     *
     * @param url      路径
     * @param params   参数
     * @param callback 回调
     * get请求
     */
    public static <T extends ResponseModel<?>> void get(String url, Map<String, Object> params, RequestCallback<T> callback) {
        get(url, null, params, callback);
    }


    /**
     *
     * @param url      路径
     * @param headers  请求头部
     * @param params   参数
     * @param callback 请求回调
     * get请求
     */


    public static <T extends ResponseModel<?>> void get(String url, Map<String, String> headers,
                                                        Map<String, Object> params, RequestCallback<T> callback) {
        get(url, headers, params, "application/json", callback);
    }


    /**
     * GET still goes through createRequestBody, so with application/json the params are serialized
     * into a body rather than into the URL.
     */
    public static <T extends ResponseModel<?>> void get(String url, Map<String, String> headers,
                                                        Map<String, Object> params, String contentType,
                                                        RequestCallback<T> callback) {
        request(url, "GET", headers, params, contentType, callback);
    }

    /**
     *
     * @param url      请求的地址
     * @param params   请求的参数
     * @param callback 请求的回调
     * @param <T>      T
     */
    public static <T extends ResponseModel<?>> void post(String url, Map<String, Object> params, RequestCallback<T> callback) {
        // Passes null headers; the content type defaults to application/json one level down.
        post(url, null, params, callback);
    }

    /**
     *
     * @param url      请求的url
     * @param headers  请求的头部信息
     * @param params   请求的参数
     * @param callback 请求的回调
     */
    public static <T extends ResponseModel<?>> void post(String url, Map<String, String> headers, Map<String, Object> params,
                                                         RequestCallback<T> callback) {
        post(url, headers, params, "application/json", callback);
    }

    /**
     *
     * @param url         url地址
     * @param headers     请求的头部
     * @param params      请求的参数
     * @param contentType 请求参数的类型
     * @param callback    请求的回调
     */
    public static <T extends ResponseModel<?>> void post(String url, Map<String, String> headers, Map<String, Object> params,
                                                         String contentType, RequestCallback<T> callback) {
        request(url, "POST", headers, params, contentType, callback);
    }

    public static <T extends ResponseModel<?>> void put(String url, Map<String, Object> params, RequestCallback<T> callback) {
        // PUT mirrors the POST overloads, with the same null-header and application/json defaults.
        put(url, null, params, callback);
    }

    public static <T extends ResponseModel<?>> void put(String url, Map<String, String> headers, Map<String, Object> params,
                                                        RequestCallback<T> callback) {
        put(url, headers, params, "application/json", callback);
    }

    public static <T extends ResponseModel<?>> void put(String url, Map<String, String> headers, Map<String, Object> params,
                                                        String contentType, RequestCallback<T> callback) {
        request(url, "PUT", headers, params, contentType, callback);
    }

    /**
     *
     * @param url         请求url地址
     * @param method      请求方法
     * @param headers     请求头部信息
     * @param params      请求的参数
     * @param contentType 请求的类型
     * @param callback    请求的回调
     * @param <T>         T
     */
    public static <T extends ResponseModel<?>> void request(String url, String method, Map<String, String> headers,
                                                            Map<String, Object> params, String contentType,
                                                            RequestCallback<T> callback) {
        // Every request built here gets a 3000 ms connect and read timeout. The body is created
        // before the requester, so an unsupported content type throws here, on the caller's
        // thread, before any network work starts.
        new HttpRequester.Builder<T>()
                .request(new Request.Builder()
                        .url(url)
                        .method(method)
                        .timeout(3000)
                        .headers(headers)
                        .body(createRequestBody(params, contentType))
                        .build())
                // 回调
                .callback(callback)
                .build()
                .request();
    }

    public static <T extends ResponseModel<?>> void request(String url, String method, Map<String, String> headers,
                                                            Map<String, Object> params, String contentType,
                                                            RequestCallback<T> callback, int timeout) {
        // Identical to the method above except that the timeout comes from the caller.
        new HttpRequester.Builder<T>()
                .request(new Request.Builder()
                        .url(url)
                        .method(method)
                        .timeout(timeout)
                        .headers(headers)
                        .body(createRequestBody(params, contentType))
                        .build())
                // 回调
                .callback(callback)
                .build()
                .request();
    }

    /**
     *
     * @param params      请求的参数
     * @param contentType 请求的参数类型
     * @return RequestBody
     */
    private static RequestBody createRequestBody(Map<String, Object> params, String contentType) {
        // Picks the body by exact string match; a null contentType makes the string switch throw
        // NullPointerException.
        switch (contentType) {
            case "application/x-www-form-urlencoded":
                FormBody.Builder builder = new FormBody.Builder();
                // Form bodies need a non-null params map because it is iterated here; each name
                // goes through FormBody.Builder.add, which encodes names but not values.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                return builder.build();
            case "application/json":
                return JsonBody.create(params);
            case "none":
                // The none case ignores params entirely, which is why the GETs without params can
                // pass null.
                return new NoneBody();
            default:
                // Any other type is rejected, including one with a charset suffix.
                throw new IllegalArgumentException(
                        "An unsupported contentType parameter, contentType is " + contentType);
        }
    }

}
