/*
 * String helpers for URL checks, URL encoding, MD5 fingerprints and version numbers.
 */
package com.sdk.jumeng.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 是否是 http / https 地址
     */
    public static boolean isHttpUrl(String url) {
        return url != null && url.matches("(?i)^https?://\\S+$");
    }

    /**
     * UTF-8 URL 编码
     */
    public static String encode(String value) {
        try {
            // Uses form encoding, so a space becomes "+".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 设备指纹：设备 id 的 MD5（32 位小写）
     */
    public static String getFingerprint(String deviceId) {
        try {
            // deviceId must not be null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the 16 MD5 bytes give 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 版本号：版本名中的数字，例如 "0.9.0" 为 "090"
     */
    public static String getAppVersionCode(String versionName) {
        // Removes every non-digit, so "1.10.2" gives "1102".
        return versionName.replaceAll("\\D", "");
    }
}
