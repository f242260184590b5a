package com.dortevio.teachingvideo.beans;

/**
 * The frame of every live-question reply: status "1" means success, msg says why not.
 */
public abstract class AbsBeanLive
{
    private String status;

    private String msg;

    public boolean isSuc()
    {
        return "1".equals(status);
    }

    public String getStatus()
    {
        return status;
    }

    public String getMsg()
    {
        return msg;
    }
}
