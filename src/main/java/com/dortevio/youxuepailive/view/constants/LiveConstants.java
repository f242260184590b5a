package com.dortevio.youxuepailive.view.constants;

/**
 * 直播相关常量
 */
public class LiveConstants {
    /**
     * 未开播
     */
    public static final int STATUS_BROADCAST_NOT = 0;
    /**
     * 直播中
     */
    public static final int STATUS_BROADCAST_ING = 1;
    /**
     * 直播结束
     */
    public static final int STATUS_BROADCAST_OVER = 2;
    /**
     * 直播关闭
     */
    public static final int STATUS_BROADCAST_CLOSED = 3;

    /**
     * 课程未开始
     */
    public static final int STATUS_COURSE_NOT = 1;
    /**
     * 课程进行中
     */
    public static final int STATUS_COURSE_ING = 2;
    /**
     * 课程关闭
     */
    public static final int STATUS_COURSE_CLOSED = 3;

    /**
     * 招生课程未开始
     */
    public static final int STATUS_ZHAOSHENG_NOT = 0;
    /**
     * 招生课程招生中
     */
    public static final int STATUS_ZHAOSHENG_ING = 1;
    /**
     * 招生课程已满
     */
    public static final int STATUS_ZHAOSHENG_FULL = 2;
    /**
     * 招生课程关闭
     */
    public static final int STATUS_ZHAOSHENG_CLOSED = 3;


    /**
     * 年级
     */
    public static final String[] GRADE = {"学前","一年级","二年级","三年级","四年级","五年级","六年级","七年级","八年级","九年级","","高中一年级","高中二年级","高中三年级"};
    /**
     * 销售员用户
     */
    public final static int USERTYPE_SALESMAN = 1;
    /**
     * 普通用户
     */
    public final static int USERTYPE_NORMAL = 0;

}
