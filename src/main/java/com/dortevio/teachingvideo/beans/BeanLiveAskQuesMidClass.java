/*
 * AbsBeanLive subtype that adds only a private boolean data field.
 */
package com.dortevio.teachingvideo.beans;

public class BeanLiveAskQuesMidClass extends AbsBeanLive
{
    private boolean data;
}
