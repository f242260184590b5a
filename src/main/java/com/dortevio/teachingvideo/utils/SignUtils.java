/*
 * Builds request signatures as the MD5 digest of method, URL, name=value pairs sorted by name and
 * a secret key appended last. The NameValuePair path chooses the key from Constants.BASE_URL,
 * uppercases the method and sorts the caller's list in place. getSign works from a map,
 * URL-encodes each value as UTF-8 and uses the method exactly as given. In both paths pairs are
 * joined with no separator, so the digest depends on that exact string layout.
 */
package com.dortevio.teachingvideo.utils;

import android.util.Log;

import com.dortevio.youxuepailive.present.constants.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 签名工具类
 *
 */

public class SignUtils {

    private static final String TAG = SignUtils.class.getSimpleName();

    /**
     * @param url           url地址
     * @param requestParams 请求的参数
     * @return 返回签名
     */
    public static String sign(String url, List<NameValuePair> requestParams) {
        // The method defaults to GET.
        return sign("GET", url, requestParams);
    }

    /**
     * @param method        请求的方式 GET/POST 建议都使用大写字母
     * @param url           url地址
     * @param requestParams 请求参数
     * @return 返回签名
     */
    public static String sign(String method, String url, List<NameValuePair> requestParams) {
        String secretKey;
        // A BASE_URL containing "192.168", a private-network address prefix, selects the test key;
        // any other URL selects the release key and writes an error-level log line.
        if(Constants.BASE_URL.contains("192.168")){
            secretKey = "YOUR_TEST_SIGN_KEY";
        }else {
            secretKey = "YOUR_RELEASE_SIGN_KEY";
            Log.e("-------------","这是正式环境");
        }
        return sign(method, url, requestParams, secretKey);

    }

    /**
     * @param method        请求的方式 GET/POST 建议都使用大写字母
     * @param url           url地址
     * @param requestParams 请求参数
     * @param secretKey    签名领取KEY
     * @return 返回签名
     */
    public static String sign(String method, String url, List<NameValuePair> requestParams, String secretKey) {
        StringBuffer sb = new StringBuffer();
        // Example: method "get", url "/api/x", params b=2 and a=1 give "GET/api/xa=1b=2", then the
        // key is appended and the whole string is digested.
        sb.append(method.toUpperCase(Locale.getDefault()));
        sb.append(url);
        if (requestParams != null) {  //对参数进行排序
            // Collections.sort reorders the caller's own list, so the caller sees its parameters
            // sorted after signing.
            Collections.sort(requestParams, new Comparator<NameValuePair>() {
                @Override
                public int compare(NameValuePair lhs, NameValuePair rhs) {
                    return (lhs.getName().compareTo(rhs.getName()));
                }
            });

            final int count = requestParams.size();
            for (int i = 0; i < count; i++) {
                NameValuePair param = requestParams.get(i);
                // Null entries in the list are skipped and add nothing to the string.
                if (param != null) {
                    sb.append(param.getName());
                    sb.append("=");
                    sb.append(param.getValue());
                }
            }
        }
        // logged without the secret key
        String unsignedContent = sb.toString();
        sb.append(secretKey);

        // With LOG_TEST on, the string without the key and the resulting digest are written at
        // info level.
        if (com.dortevio.teachingvideo.Constants.Config.LOG_TEST) {
            log(unsignedContent);
            log("sign: " + Digest.digestMD5(sb.toString()));
        }

        return Digest.digestMD5(sb.toString());

    }



    /**
     * Example: method "POST", url "/u", params {name: "a b"} give "POST/uname=a+b" plus the key,
     * since URLEncoder turns a space into "+". A null map signs just method, URL and key.
     */
    public static String getSign(String url, String method, String signKey, Map<String, Object> params) {
        List<String> paramNames = new ArrayList<String>();
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                paramNames.add(it.next());
            }
            Collections.sort(paramNames); //对参数进行排序
        }
        StringBuilder generateSign = new StringBuilder(method + url); //拼接请求方式及url
        for (int i = 0; i < paramNames.size(); i++) {
            String paramName = paramNames.get(i);
            try {
                generateSign.append(paramName);
                generateSign.append("=");
                generateSign.append(URLEncoder.encode(params.get(paramName).toString(),"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        generateSign.append(signKey); //拼接签名KEY
        return Digest.digestMD5(generateSign.toString());
    }


    protected static void log(String content) {
        Log.i(TAG, content);
    }


}
