/*
 * Writes warnings and errors to the Android log under the single tag in mTag, and logs a fixed
 * placeholder instead when the message is null or empty, so a line is always written.
 */
package com.calneto.money.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Description: 日志工具
 */
public class LogUtils {
    private static String mTag = "money";

    /**
     * 警告
     *
     * @param msg
     */
    public static void w(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(mTag, msg);
        } else {
            Log.w(mTag, "打印的msg为空");
        }
    }

    /**
     * 错误
     *
     * @param msg
     */
    public static void e(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(mTag, msg);
        } else {
            Log.e(mTag, "打印的msg为空");
        }
    }
}
