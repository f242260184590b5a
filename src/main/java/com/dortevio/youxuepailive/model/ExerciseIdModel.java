/*
 * Models the exercise ids of a lesson: code and msg wrap a Data holding KeHou entries, each a
 * single id, and HuDong entries, each a named group of Ids.
 */
package com.dortevio.youxuepailive.model;

import java.util.List;

/**
 * The exercise ids of a lesson: code 1 on success; KeHou lists the after-class questions, HuDong
 * the in-class quizzes, each with its question ids.
 */
public class ExerciseIdModel {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * These fields are named exactly like their element classes; Java tells field and type
         * apart by context.
         */
        private List<KeHou> KeHou;
        private List<HuDong> HuDong;

        public List<KeHou> getKeHou() {
            return KeHou;
        }

        public List<HuDong> getHuDong() {
            return HuDong;
        }
    }

    public static class KeHou {
        /**
         * Ids are long, the same type as ReviewExercisesModel.Questions.id, so the two compare
         * without narrowing.
         */
        private long id;

        public long getId() {
            return id;
        }
    }

    public static class HuDong {
        private String name;
        private List<Ids> ids;

        public String getName() {
            return name;
        }

        public List<Ids> getIds() {
            return ids;
        }

        public static class Ids {
            private long id;

            public long getId() {
                return id;
            }
        }
    }
}
