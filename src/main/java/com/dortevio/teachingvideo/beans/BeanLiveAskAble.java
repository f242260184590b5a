/*
 * Holds a reply listing live courses, each entry with its coach, course and live ids and its
 * ask_on flag; status and msg come from AbsBeanLive.
 */
package com.dortevio.teachingvideo.beans;

import java.util.List;

/**
 * Which live courses take questions: one entry per course.
 */
public class BeanLiveAskAble extends AbsBeanLive
{
    private List<Data> data;

    public List<Data> getData()
    {
        return data;
    }

    /**
     * A non-static inner class, so each Data instance belongs to an enclosing BeanLiveAskAble.
     */
    public class Data
    {
        private int coach_id;

        private int course_id;

        private int live_id;

        private int ask_on;//1: 可以提问

        public int getCoach_id()
        {
            return coach_id;
        }

        public int getCourse_id()
        {
            return course_id;
        }

        public int getLive_id()
        {
            return live_id;
        }

        public int getAsk_on()
        {
            return ask_on;
        }
    }
}
