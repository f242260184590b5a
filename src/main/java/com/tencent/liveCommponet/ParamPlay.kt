/*
 * Serializable bundle of live-playback settings: stream URLs, room, course and class identifiers,
 * teachers and login credentials. The constructor is private, so outside code gets instances
 * through getDefault, which sets appId; callers then fill the remaining fields.
 */
package com.tencent.liveCommponet

import java.io.Serializable

class ParamPlay private constructor() :Serializable{

    var url: String? = null
    var mainStreamUrl: String? = null
    var subStreamUrl: String? = null
    var roomAccount: String? = null
    var catalogname: String? = null
    var coursename: String? = null
    var courseId: String? = null
    var videoId: String? = null//无意义字段
    var courseCatalogId: String? = null
    var teacherId: String? = null
    var classId: Int = 0
    var classOrder: Int = 0//无意义字段
    var groupId: String? = null
    var teacherList: ArrayList<DataTeacher>? = null

    // 获取 UserSig , 测试环境可以使用控制台生成，正式上线时需要业务账号自己的服务器生成
    var userSig: String? = null
    var identifier: String? = null
    var appId: Int = 0

    /**
     * Defaults to an empty string rather than null, unlike the other text fields.
     */
    var photo: String? = ""//用来设置连麦显示头像，不传则无法正常显示

    companion object{
        fun getDefault():ParamPlay{
            val params = ParamPlay()
            params.appId = 1400217022
            return params
        }
    }
}
