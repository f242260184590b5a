package com.dortevio.teachingvideo.beans;

/**
 * The reply to asking a question: only whether it was taken.
 */
public class BeanLiveAskQues extends AbsBeanLive
{
}
