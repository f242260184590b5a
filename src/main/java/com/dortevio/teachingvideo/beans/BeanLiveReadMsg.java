package com.dortevio.teachingvideo.beans;

/**
 * The reply to marking a course's answers as read: only whether it was taken.
 */
public class BeanLiveReadMsg extends AbsBeanLive
{
}
