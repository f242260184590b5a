package com.dortevio.youxuepailive.view.constants;

/**
 * SharedPreference 相关常量
 */
public class SPConstants {

}
