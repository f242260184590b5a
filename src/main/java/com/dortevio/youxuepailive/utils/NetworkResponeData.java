/*
 * Carries the outcome of a network request: a result code from the constants below, a payload
 * stored together with its class, and a tag used to match a response to the request that made it.
 */
package com.dortevio.youxuepailive.utils;

/**
 * des:结果返回通用 结构封装
 */

public class NetworkResponeData {
    public static final int RESULT_CODE_SUCCESFUL = 0;
    public static final int RESULT_CODE_FAIL = 0x80;
    public static final int RESULT_CODE_TIMEOUT = 0x81;
    public static final int RESULT_CODE_FORMAT_ERROR = 0x82; //数据格式错误
    public static final int RESULT_CODE_NETWORK_FORCE_PUSH= 0x84; //网络主动发起的推送消息

    private int resultCode=RESULT_CODE_SUCCESFUL; //提供给外部调用者 判断的状态 使用上面的定义
    private Object resultData;
    private Object resultTag=null; //用于判断 这个包是不是本次请求的包
    protected Class<?> dataType;

    public void setResultData(Class<?> aType, Object t){
        resultData=t;
        dataType=aType;
    }


    /**
     * The payload is returned only when the requested class equals the stored one exactly. A
     * subclass or superclass gets null.
     */
    public Object getResultData(Class<?> aDataTypeClass){
        if(dataType.equals(aDataTypeClass)){
            return resultData;
        }
        return null;
    }

    public void setResultTag(Object aTag){
        resultTag=aTag;
    }

    /*
    对外判断 是不是本次数据包
     */
    public boolean isThisResult(Object aTag){
        // Two null tags match, and two non-null tags match when equals says so. One null tag and
        // one non-null tag never match.
        if(aTag==null&&resultTag==null){
            return  true;
        }
        if(aTag!=null&&resultTag!=null){
            if(aTag.equals(resultTag)){
                return true;
            }
        }
        return  false;
    }


    public void setResultCode(int aCode){
        resultCode=aCode;
    }
    public int getResultCode(){
        return resultCode;
    }

    /**
     * A case-sensitive prefix check, and null input gives false.
     */
    public  static boolean isHtmlData(String aDatas){
        if(aDatas!=null){
            return  aDatas.startsWith("<!DOCTYPE html>");
        }
        return  false;
    }
}
