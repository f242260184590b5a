/*
 * Carries a new-message notice for a live course: a Data part with course and live ids and two 0/1
 * flags, read and written through camel-case accessors.
 */
package com.dortevio.teachingvideo.beans;

public class BeanLiveNewMsg extends AbsBeanLive
{
    private Data data;

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    /**
     * Non-static inner class; its accessors use camel-case names such as getCourseId for the
     * underscored field course_id.
     */
    public class Data
    {

        private int course_id;

        private int live_id;

        private int askOn;//1：有问题需要提问；0：没有问题提问，对应界面ask_f

        private int hasReply;//1: 有新的讲课回复, 跳到直播界面; 0 没有新的讲课回复

        public void setCourseId(int course_id)
        {
            this.course_id = course_id;
        }

        public void setAskOn(int askOn)
        {
            this.askOn = askOn;
        }

        public void setHasReply(int hasReply)
        {
            this.hasReply = hasReply;
        }

        public int getAskOn()
        {
            return askOn;
        }

        public int getCourseId()
        {
            return course_id;
        }

        public int getHasReply()
        {
            return hasReply;
        }
    }
}
