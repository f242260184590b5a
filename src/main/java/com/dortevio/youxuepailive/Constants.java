/*
 * Declares string constants for the client key and two encryption keys, one formal and one for
 * testing.
 */
package com.dortevio.youxuepailive;

/**
 * app常量配置类
 */
public class Constants {
    public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";

    /**
     * 正式加密秘钥
     */
    public static final String SECURITY_KEY_FORMAL = "YOUR_SECURITY_KEY_FORMAL";

    /**
     * 测试加密秘钥
     */
    public static final String SECURITY_KEY_TEST = "YOUR_SECURITY_KEY_TEST";
}
