package com.solvavia.teltatra.payment;

public class ServiceUtility {

    /** The value itself, or "" for null. */
    public static Object chkNull(Object data) {
        return data == null ? "" : data;
    }

    /** "key=value&", or "" when the value is null. */
    public static String addToPostParams(String key, String value) {
        return value == null ? "" : key + "=" + value + "&";
    }
}
