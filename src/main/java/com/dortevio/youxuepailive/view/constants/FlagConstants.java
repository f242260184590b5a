package com.dortevio.youxuepailive.view.constants;

/**
 * 标志常量
 */
public class FlagConstants {
    /**
     * 表示是否需要刷新我的课程页面
     */
    public static boolean refreshMyCourse=false;

}
