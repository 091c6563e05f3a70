/*
 * Reads the first generic type argument of an object's class, first from its superclass and
 * otherwise from its first interface.
 */
package com.sdk.jumeng.utils.gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型工具
 */
public class TypeUtils {

    /**
     * 回调实现的第一个类型参数，例如 new RequestCallback<LoginDataJM>() {} 为 LoginDataJM
     */
    public static Type getType(Object object) {
        Type type = object.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            // For an anonymous class of an interface, the superclass is Object, so the first
            // interface is used. If that interface is not parameterized, the cast below throws.
            type = object.getClass().getGenericInterfaces()[0];
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
