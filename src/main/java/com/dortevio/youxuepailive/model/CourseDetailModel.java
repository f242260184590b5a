/*
 * Models the course-detail response: errorCode and errorInfo wrap a DataBean holding the course's
 * dates, prices, places, sign-up state, speakers, one page of outline lessons, notices and the
 * user's class. Lessons use the class-teacher bean for their teacher and tutor, so class and
 * lesson records share one teacher shape. DataBean and every bean beneath it are Serializable
 * while the outer response class is not; TeacherBean stands apart and, having setters, can be
 * filled field by field.
 */
package com.dortevio.youxuepailive.model;

import java.io.Serializable;
import java.util.List;

/**
 * A course with its outline page (pageNo, pageSize) and, for a course the user signed up for, the
 * user's class. errorCode 0 is success.
 */
public class CourseDetailModel {
    private int errorCode;
    private String errorInfo;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * flag is the sign-up state (0 not open, 1 open, 2 full, 3 closed); bCoseApplyFlag is set when
     * the user has signed up, and then classObj is the user's class. idcUrl is the introduction page.
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * start and end stay as the server's strings; nothing here parses them, so any date format
         * check belongs to the reader.
         */
        private String start;
        private String end;
        /**
         * price and realprice are separate ints and neither is computed from the other here.
         */
        private int price;
        private int realprice;
        /**
         * maxNumber and surplus are read as given; nothing here checks that surplus stays within 0
         * to maxNumber.
         */
        private int maxNumber;
        private int surplus;
        /**
         * flag is a plain int, so a value outside 0 to 3 passes through unchanged and readers must
         * handle it.
         */
        private int flag;
        private int userType;
        /**
         * The getter for this field is isbCoseApplyFlag, keeping the lowercase b prefix in the
         * method name.
         */
        private boolean bCoseApplyFlag;
        private String idcUrl;
        private List<TeachersBean> teachers;
        /**
         * outlines holds only the current outline page, so its size can be below outlinesTotal;
         * with pageSize 10 and 23 lessons, page 3 has 3 entries while outlinesTotal stays 23.
         */
        private int outlinesTotal;
        private List<OutlinesBean> outlines;
        private List<String> noticeArray;
        /**
         * When bCoseApplyFlag is false nothing here guarantees classObj is set, so a reader must
         * check it for null before use.
         */
        private ClassObjBean classObj;

        public String getName() {
            return name;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public int getPrice() {
            return price;
        }

        public int getRealprice() {
            return realprice;
        }

        public int getMaxNumber() {
            return maxNumber;
        }

        public int getSurplus() {
            return surplus;
        }

        public int getFlag() {
            return flag;
        }

        public int getUserType() {
            return userType;
        }

        public boolean isbCoseApplyFlag() {
            return bCoseApplyFlag;
        }

        public String getIdcUrl() {
            return idcUrl;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public int getOutlinesTotal() {
            return outlinesTotal;
        }

        public List<OutlinesBean> getOutlines() {
            return outlines;
        }

        public List<String> getNoticeArray() {
            return noticeArray;
        }

        public ClassObjBean getClassObj() {
            return classObj;
        }

        /**
         * A speaker of the course with the page that introduces him.
         */
        public static class TeachersBean implements Serializable {
            private String name;
            private String url;
            private String introduceUrl;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getIntroduceUrl() {
                return introduceUrl;
            }
        }

        /**
         * One lesson of the outline. status 0 not yet live, 1 live, 2 and 3 finished (a replay when
         * tVideoId and tVideoName are set); flag 1 means the user checked in.
         */
        public static class OutlinesBean implements Serializable {
            /**
             * courseCatalogId is a String, so lesson ids are compared with equals, not ==.
             */
            private String courseCatalogId;
            private String name;
            private String teacher;
            private String date;
            private String start;
            private String end;
            /**
             * setStatus lets code move a lesson, say from 1 (live) to 2 (finished), in place
             * without rebuilding the bean.
             */
            private int status;
            private int flag;
            /**
             * bHaveDoQuestionFlag is the other lesson field with a setter; every remaining lesson
             * field is read-only here.
             */
            private boolean bHaveDoQuestionFlag;
            /**
             * A replay needs both tVideoId and tVideoName; a lesson with status 2 and either one
             * missing is finished but has no replay.
             */
            private String tVideoId;
            private String tVideoName;
            private String roomAccount;
            /**
             * Both lesson teachers reuse ClassObjBean.ClassTeachersBean, so a change to that class
             * changes the shape of lesson teachers too.
             */
            private ClassObjBean.ClassTeachersBean catalogTeacher;
            private ClassObjBean.ClassTeachersBean catalogFuDaoTeacher;
            /**
             * The preview pages are kept in the order received; nothing here sorts them, so sort
             * by the number in each name if page order matters.
             */
            private List<YxnrUrlBean> yxnrUrl;

            public String getCourseCatalogId() {
                return courseCatalogId;
            }

            public String getName() {
                return name;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getDate() {
                return date;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getFlag() {
                return flag;
            }

            public boolean isbHaveDoQuestionFlag() {
                return bHaveDoQuestionFlag;
            }

            public void setbHaveDoQuestionFlag(boolean bHaveDoQuestionFlag) {
                this.bHaveDoQuestionFlag = bHaveDoQuestionFlag;
            }

            /**
             * The getter keeps the field's lowercase t, giving gettVideoId rather than
             * getTVideoId.
             */
            public String gettVideoId() {
                return tVideoId;
            }

            public String gettVideoName() {
                return tVideoName;
            }

            public String getRoomAccount() {
                return roomAccount;
            }

            public ClassObjBean.ClassTeachersBean getCatalogTeacher() {
                return catalogTeacher;
            }

            public ClassObjBean.ClassTeachersBean getCatalogFuDaoTeacher() {
                return catalogFuDaoTeacher;
            }

            public List<YxnrUrlBean> getYxnrUrl() {
                return yxnrUrl;
            }

            /**
             * One page of the preview (预习内容); name starts with its page number, as "3.xxx".
             */
            public static class YxnrUrlBean implements Serializable {
                /**
                 * The page number is the leading digits before the dot, so "12.xxx" is page 12;
                 * nothing in this class extracts it.
                 */
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * The user's class: its number (className), teachers, tutors (FuDao), assistants and students.
         */
        public static class ClassObjBean implements Serializable {
            /**
             * className is an int despite its name, so showing it as text needs a conversion.
             */
            private int className;
            private List<ClassTeachersBean> classTeachers;
            private List<ClassTeachersBean> classFuDaoTeachersArray;
            private List<ClassTeachersBean> classAssistantTeachers;
            /**
             * classAssistantTeachers and classAssistantTeachersAll are two separate lists; nothing
             * here keeps one inside the other.
             */
            private List<ClassTeachersBean> classAssistantTeachersAll;
            /**
             * Students are kept in the order received; the list is not sorted by no.
             */
            private List<StudentsBean> students;

            public int getClassName() {
                return className;
            }

            public List<ClassTeachersBean> getClassTeachers() {
                return classTeachers;
            }

            public List<ClassTeachersBean> getClassFuDaoTeachersArray() {
                return classFuDaoTeachersArray;
            }

            public List<ClassTeachersBean> getClassAssistantTeachers() {
                return classAssistantTeachers;
            }

            public List<ClassTeachersBean> getClassAssistantTeachersAll() {
                return classAssistantTeachersAll;
            }

            public List<StudentsBean> getStudents() {
                return students;
            }

            /**
             * A teacher of the class; account is the teacher's live-room user name.
             */
            public static class ClassTeachersBean implements Serializable {
                private String name;
                private String account;
                private String url;

                public String getName() {
                    return name;
                }

                public String getAccount() {
                    return account;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * no is the student's number in the class.
             */
            public static class StudentsBean implements Serializable {
                private String name;
                private String url;
                private int no;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public int getNo() {
                    return no;
                }
            }
        }
    }

    /**
     * A teacher of the live room, passed to the live class: teacherType 0 teacher, 1 tutor, 2
     * assistant.
     */
    public static class TeacherBean implements Serializable {
        private String teacherID;
        private String teacherName;
        /**
         * teacherType is a plain int; setTeacherType accepts values other than 0, 1 and 2 without
         * complaint.
         */
        private int teacherType;

        public String getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }
    }
}
