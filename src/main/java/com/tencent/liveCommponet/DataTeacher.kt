package com.tencent.liveCommponet

class DataTeacher {
    //讲师类型特征
    //0 主讲
    //1 辅导
    //学生: 1001以下特征
    //班主任：1000特征
    var teacherType: Int = 0 //1000 班主任、非1000 学生

    /**
     * Both stay null until set, so check before display or lookup.
     */
    var teacherID: String? = null
    var teacherName: String? = null
}
