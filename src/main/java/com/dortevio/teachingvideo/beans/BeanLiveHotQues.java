/*
 * Holds a reply listing a course's hot questions, each with its id, text, askCount and isAsked
 * flag; status and msg come from AbsBeanLive.
 */
package com.dortevio.teachingvideo.beans;

import java.util.List;

/**
 * A course's hot questions, most asked first.
 */
public class BeanLiveHotQues extends AbsBeanLive
{
    private List<Data> data;

    public List<Data> getData()
    {
        return data;
    }

    /**
     * A non-static inner class, so each Data instance belongs to an enclosing BeanLiveHotQues.
     */
    public class Data
    {
        private int id;

        private String text;

        private int askCount;

        private int isAsked;//1: 已问过

        public int getId()
        {
            return id;
        }

        public String getText()
        {
            return text;
        }

        public int getAskCount()
        {
            return askCount;
        }

        public int getIsAsked()
        {
            return isAsked;
        }
    }
}
