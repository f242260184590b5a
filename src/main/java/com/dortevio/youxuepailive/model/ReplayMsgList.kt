/*
 * Replay chat message list: a status plus a nullable list of records, each with a cut time, sender
 * account and name, content, code and role.
 */
package com.dortevio.youxuepailive.model

class ReplayMsgList {
    var status: String? = null
    var data: List<Data>? = null

    class Data{
        var cutTime:Long = 0L
        var userAccount: String = ""
        var userName: String = ""
        var content: String = ""
        var code: Int = 0
        var role: Int = 0
    }

}
