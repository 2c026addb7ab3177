/*
 * Holds the event-name strings that are passed to TrackManager.doReport as TalkingData event ids.
 * There is one for each tracked screen or action, from app entry through registration, coach
 * verification and ordering to messaging. Each is a compile-time constant, so changing a value
 * changes the name that reports arrive under. TrackManager uses EVENT_MAIN, EVENT_LOGIN and
 * EVENT_ORDER.
 */
package com.pelleza.coduck.tracks

object TrackEvents {
    //主界面-曝光
    const val EVENT_MAIN = "coduck_main"

    //登录按钮点击
    const val EVENT_LOGIN = "coduck_login"

    //登录界面展示
    const val EVENT_USER_LOGIN_SHOW = "coduck_user_login_show"

    //注册开始
    const val EVENT_REGISTER_START = "coduck_user_register_start"

    //注册完成
    const val EVENT_REGISTER_COMPLETE = "coduck_user_register_complete"

    //教练注册开始
    const val EVENT_COACH_REGISTER_START = "coduck_coach_register_start"

    //教练注册上传头像
    const val EVENT_COACH_REGISTER_UPLOAD_PHOTO = "coduck_coach_register_upload_photo"

    //教练注册编辑个人介绍
    const val EVENT_COACH_REGISTER_EDIT_BIO = "coduck_coach_register_edit_bio"

    //教练注册完成
    const val EVENT_COACH_REGISTER_COMPLETE = "coduck_coach_register_complete"

    //教练实名认证完成
    const val EVENT_COACH_IDENTITY = "coduck_coach_identity"

    //教练人脸认证完成
    const val EVENT_COACH_FACE_VERIFY = "coduck_coach_face_verify"

    //下单预览（教练主页页面 点击即算预览）
    const val EVENT_ORDER = "coduck_order"

    //下单成功
    const val EVENT_ORDER_SUCCESS = "coduck_order_success"

    ///im消息发送
    const val EVENT_SEND_MESSAGE = "coduck_send_im"
}
