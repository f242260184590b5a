/*
 * Holds a reply listing the user's questions; each entry carries the question's id, text, pictures
 * and asking time, and the teacher's name, answer text, answer pictures and reply time. It also
 * carries presetId and type, and status and msg come from AbsBeanLive.
 */
package com.dortevio.teachingvideo.beans;

import java.util.List;

/**
 * The user's questions of a course, each with its pictures and, once a teacher answered, the
 * answer.
 */
public class BeanLiveMyQues extends AbsBeanLive
{
    private List<Data> data;

    public List<Data> getData()
    {
        return data;
    }

    /**
     * A non-static inner class, so each Data instance belongs to an enclosing BeanLiveMyQues.
     */
    public class Data
    {
        private int id;

        private String text;

        /**
         * Pictures of the question, as a list of strings.
         */
        private List<String> imgs;

        private long preseTime;//提问时间

        private int teacherAnswered;//1: 已回答

        private String teacherName;

        private String answerText;

        /**
         * The answer's pictures, a list of strings like imgs.
         */
        private List<String> answerImgs;

        private long dreplyTime;//回答时间

        private int presetId;

        private int type;

        public int getId()
        {
            return id;
        }

        public String getText()
        {
            return text;
        }

        public List<String> getImgs()
        {
            return imgs;
        }

        public long getPreseTime()
        {
            return preseTime;
        }

        public int getTeacherAnswered()
        {
            return teacherAnswered;
        }

        public String getTeacherName()
        {
            return teacherName;
        }

        public String getAnswerText()
        {
            return answerText;
        }

        public List<String> getAnswerImgs()
        {
            return answerImgs;
        }

        public long getDreplyTime()
        {
            return dreplyTime;
        }

        public int getPresetId()
        {
            return presetId;
        }

        public int getType()
        {
            return type;
        }
    }
}
