/*
 * Turns a JSON string into an object of a given Type with Gson and wraps it in a
 * NetworkResponeData, setting a result code when parsing fails.
 */
package com.dortevio.youxuepailive.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortevio.youxuepailive.utils.NetworkResponeData;
import com.dortevio.youxuepailive.utils.TypeTool;

import java.lang.reflect.Type;

/**
 * 泛型转换方法
 */
public class BeansFactory {
    /**
     * Returns null when type is null or when anything outside the parse throws. Otherwise it
     * returns a NetworkResponeData whose data is null after a syntax error.
     */
    public static Object getType(String str, Type type) {
        Gson gson = new Gson();
        Class<?> paramClass;
        NetworkResponeData respon = null;
        Object bRespon = null;
        try {
            if (type != null) {
                respon = new NetworkResponeData();
                try {
                    bRespon = gson.fromJson(str, type);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    // Codes after a syntax error: HTML-looking text gives 132, other non-empty
                    // text gives 130, and empty or null text gives 128.
                    if (!TextUtils.isEmpty(str)) {
                        if (NetworkResponeData.isHtmlData(str))
                            respon.setResultCode(132);
                        else
                            respon.setResultCode(130);
                    } else {
                        respon.setResultCode(128);
                    }
                }

                paramClass = TypeTool.getClass(type);
                respon.setResultData(paramClass, bRespon);
                return respon;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
