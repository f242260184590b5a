/*
 * Mutable data holder for a replay's media details: a status plus a nested Data holding
 * question-answer time ranges, catalog entries, mic-link time ranges, the live start time and
 * teachers. Every field defaults to null, zero or an empty string, so a no-argument instance can
 * be filled field by field.
 */
package com.dortevio.youxuepailive.model

class ReplayMediaInfoModel {
    var status: String? = null

    var data: Data? = null

    class Data{
        var askAnswerRange: List<ExeciseInfo>? = null
        var cateList: List<CataInfo>? = null
        var connectMicRange: List<ConnectMicInfo>? = null
        var startLiveTime: Long = 0
        var teacherList: List<TeacherInfo>? = null
    }

    class ConnectMicInfo{
        var startTime: Long = 0
        var endTime: Long = 0
    }

    class ExeciseInfo{
        var startTime: Long = 0
        var endTime: Long = 0
        var subjectIds: String = ""
    }

    class TeacherInfo{
        var id: String = ""
        var name: String = ""
    }

    class CataInfo{
        var filecode: String = ""
        var cate_name: String = ""
        var course_cate_id: Int = 0
        var status: Int = 0

    }
}
