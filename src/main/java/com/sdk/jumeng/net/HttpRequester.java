/*
 * Performs one HTTPS call on the AsyncTask background thread and turns the reply into a typed
 * callback on the main thread. onRequest opens an HttpsURLConnection from the Request, sets
 * timeouts, method and headers, writes the body, and reads the whole reply as UTF-8 into a
 * Response. If anything throws, it returns Response.FAILURE. onResponse parses the body as a
 * StandardResponseModel, falls back to HTTP status data when parsing fails, and routes the data to
 * onResponse, onResponseSuccess or onError. The volatile done flag is set once routing finishes,
 * and HttpSerialRequester polls it to run requests one at a time.
 */
package com.sdk.jumeng.net;

import android.text.TextUtils;

import com.sdk.jumeng.net.bean.ResponseModel;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.gson.TypeUtils;
import com.sdk.jumeng.utils.log.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester<T extends ResponseModel<?>> extends BaseHttpRequester {

    private final Request           request;
    private final RequestCallback<T> callback;

    /**
     * Set when onRequest starts and read by logger to report the elapsed milliseconds.
     */
    private long startTime;
    /**
     * Written on the main thread at the end of onResponse and read from other threads through
     * isDone, hence volatile.
     */
    private volatile boolean done;

    public HttpRequester(Request request, RequestCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Response onRequest() {
        HttpsURLConnection connection = null;
        BufferedReader reader = null;
        startTime = System.currentTimeMillis();
        try {
            connection = (HttpsURLConnection) new URL(request.getUrl()).openConnection();
            // Both the connect and read limits use the request timeout in milliseconds; the
            // factory passes 3000 unless a timeout is given.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            connection.setRequestMethod(request.getMethod());

            RequestBody body = request.getBody();

            // Headers, including Content-type, are applied only when the header map is non-empty.
            // Output is enabled for every request, as the body below is always written.
            boolean hasHeaders = !request.getHeaders().isEmpty();
            connection.setDoOutput(true);
            if (hasHeaders) {
                Map<String, String> headers = request.getHeaders();
                // Example: application/json becomes application/json;charset=utf-8, while a type
                // that already names a charset is kept as is.
                String contentType = body.contentType();
                if (!"none".equals(contentType)) {
                    if (!contentType.contains("charset")) {
                        contentType = contentType + ";charset=utf-8";
                    }
                    // This puts Content-type into the request's own header map, so it also appears
                    // in the logs below.
                    headers.put("Content-type", contentType);
                }

                if (headers != null && !headers.isEmpty()) {
                    Set<Map.Entry<String, String>> entries = headers.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

            }

            Logger.e("请求头部信息----->  " + GsonUtil.objToJson(maskHeaders(request.getHeaders())));
            String bodyContent = body.content();
            Logger.e("请求参数信息----->  " + GsonUtil.objToJson(bodyContent));

            // Getting the output stream connects; the body is written before getResponseCode,
            // which sends the request and reads the status line.
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(bodyContent.getBytes(StandardCharsets.UTF_8));
            Response response = new Response();
            response.setCode(connection.getResponseCode());
            response.setMessage(connection.getResponseMessage());
            // A non-success status reads the error stream instead. HttpURLConnection can return
            // null there when the server sent no body, which makes the reader constructor throw
            // and the call end in Response.FAILURE.
            InputStream is = response.isSuccessful()
                    ? connection.getInputStream()
                    : connection.getErrorStream();
            reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine drops line breaks, so a multi-line reply is joined into one string.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String result = stringBuilder.toString();
            Logger.e(response.getStatus() + "返回参数----->  " + result);
            if (TextUtils.isEmpty(result)) {
                // An empty body is replaced with a fixed JSON object carrying status 999 and empty
                // data, so onResponse still parses a model with a message.
                response.setBody("{\"status\":999,\"message\":\"\u8fd4\u56de\u503cboby \u503c\u4e3a\u7a7a\",\"timestamp\":0,\"data\":{}}");
            } else {
                response.setBody(result);
            }

            logger(request, response);
            return response;
        } catch (Exception e) {
            // Any failure, such as a bad URL, a timeout or an I/O error, is only logged with the
            // URL; the finally block runs and Response.FAILURE is returned below.
            Logger.e(e + request.getUrl());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Response.FAILURE;
    }

    private void logger(Request request, Response response) {
        Logger.d(TextUtils.join("\n", new String[]{
                "request:",
                "  - url: " + request.getUrl(),
                "  - method: " + request.getMethod(),
                "  - headers: " + beautifyHeaders(maskHeaders(request.getHeaders())),
                "  - params: " + beautifyParams(request.getBody().content()),
                "response:",
                "  - message: " + response.getMessage(),
                "  - code: " + response.getCode(),
                "  - body: " + response.getBody(),
                "elapsed time: " + (System.currentTimeMillis() - startTime) + "ms",
        }));
    }

    // 日志中不输出 token 的值
    private Map<String, String> maskHeaders(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        // Works on a copy, so replacing the token with *** never touches the headers actually
        // sent.
        Map<String, String> masked = new HashMap<>(headers);
        if (masked.containsKey("token")) {
            masked.put("token", "***");
        }
        return masked;
    }

    private String beautifyHeaders(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return "None";
        }
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
            sb.append("\n");
            sb.append("    - ");
            sb.append(stringStringEntry.getKey());
            sb.append(": ");
            sb.append(stringStringEntry.getValue());
        }
        return sb.toString();
    }

    private String beautifyParams(String params) {
        return TextUtils.isEmpty(params) ? "None" : params;
    }

    @Override
    protected void onResponse(Response response) {
        // Without a callback there is nothing to parse or report, but done must still be set, or a
        // serial queue waiting on this requester would never move on.
        if (callback == null) {
            done = true;
            return;
        }

        String content = response.getBody();
        Logger.e("onResponse  数据：" + content + " / ");
        StandardResponseModel standardResponse = GsonUtil.jsonToObj(content, StandardResponseModel.class);

        // The body did not parse. A response code of 0 gives the status with the getError500
        // message. Otherwise the HTTP code, success flag and message are used.
        if (standardResponse == null) {
            // 响应体无法解析时，按 HTTP 状态构造结果
            Logger.e("onResponse  解析构建失败：");
            standardResponse = new StandardResponseModel();
            if (response.getCode() == 0) {
                standardResponse.setCode(response.getStatus());

                standardResponse.setSuccess(false);
                standardResponse.setMessage(standardResponse.getError500());

            } else {
                standardResponse.setCode(response.getCode());
                standardResponse.setSuccess(response.isSuccess());
                standardResponse.setMessage(response.getMessage());
            }
        }
        // Only a successful model with a non-zero code reaches the callback's success paths; a
        // failed model or a code of 0 goes to onError. The data field is re-serialized to JSON so
        // it can be parsed again into T.
        if (standardResponse.isSuccess()) {
            String json = GsonUtil.objToJson(standardResponse.getData());
            if (standardResponse.getCode() != 0) {
                // The target type is taken from the callback through TypeUtils.getType; if the
                // JSON does not parse into it, the raw JSON goes to onResponseSuccess instead.
                T result = GsonUtil.jsonToObj(json, TypeUtils.getType(callback));

                if (standardResponse.isSuccess()) {
                    if (result == null) {
                        callback.onResponseSuccess(json);
                    } else {
                        result.setRawBody(json);
                        callback.onResponse(result);
                    }
                } else {
                    callback.onError(standardResponse);
                }

            } else {
                callback.onError(standardResponse);
            }
        } else {
            callback.onError(standardResponse);
        }
        // Set only after the callback returns, so a waiter sees done once delivery has finished.
        done = true;
    }

    public Request getRequest() {
        return request;
    }

    public RequestCallback<T> getCallback() {
        return callback;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Collects the request and callback for a new HttpRequester; HttpRequesterFactory uses it to
     * build each call.
     */
    public static class Builder<T extends ResponseModel<?>> {
        private Request                request;
        private RequestCallback<T>     callback;

        public Builder() {
        }

        public Builder<T> request(Request request) {
            this.request = request;
            return this;
        }

        public Builder<T> callback(RequestCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequester<T> build() {
            return new HttpRequester<>(request, callback);
        }
    }
}
