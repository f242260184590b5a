/*
 * Shared string keys for custom live-room commands, such as stopping the live, video layout, chat,
 * recall, answering, the mic-link queue and muting, plus a message-list size limit. Every member
 * sits in the companion object, so it is read as Constants.NAME without an instance.
 */
package com.tencent

class Constants {
    companion object{
        const val CMD_STOP_LIVE = "StopLive";//老师或班主任结束直播
        const val CMD_VIDEO_TYPE = "VideType";//画中画、视频隐藏、pptmax、取消 ppt max  value=pic;ppt;
        const val CMD_SEND_CMD = "CustomCmdMsg";//自定义消息 cmd广播
        const val CMD_SEND_TEXT = "CustomTextMsg";//普通聊天消息
        const val DELETE_MSG = "DeleteMsg";//聊天记录撤回
        const val CMD_START_ANSWER_QUESTIONS = "StartAnswerQuestions";//教师端答题开始
        const val CMD_STOP_ANSWER_QUESTIONS = "StopAnswerQuestions";//教师端答题结束
        const val CMD_SEND_ANSWER = "SendAnswer";//学生答题
        const val CMD_JOIN_LINK_QUEUE = "joinLinkMicQueue";//加入连麦队列
        const val CMD_UNJOIN_LINK_QUEUE = "unJoinLinkMicQueue";//退出连麦队列
        const val CMD_REQUEST_LINK_MIC = "requestLinkMic";//请求连麦
        const val CMD_START_LINK_MIC = "startLinkMic";//允许连麦
        const val CMD_STOP_LINK_MIC = "stopLinkMic";//停止连麦
        const val CMD_JOIN_LINK_END = "joinLinkMicQueueEnd";//用来标记一次用户不能够加入连麦队列了的语令
        /**
         * Only a limit value; nothing in this class trims any list.
         */
        const val MAX_SIZE = 100;//消息列表的最大size，超过最大的size就要删除头部数据
        const val CMD_SENDMESSAGE = "sendMessage";//发送消息
        const val CMD_DISSCASS_FORBIT = "allForbit";//禁言
        const val CMD_DISSCASS_UN_FORBIT = "allUnForbit";//解除禁言
    }

}
