/*
 * Holds the property keys used in TalkingData event maps, covering login profile, user identity
 * and city, order details and chat messages. TrackManager attaches the login and user keys to
 * every event through packCommonParams, and the order keys in trackOrder.
 */
package com.pelleza.coduck.tracks

object TrackParams {
    //登录方式
    const val PARAM_LOGIN_METHOD = "login_method"

    //手机号
    const val PARAM_LOGIN_NUMBER = "login_number"

    //年龄
    const val PARAM_LOGIN_AGE = "login_age"

    //性别
    const val PARAM_LOGIN_GENDER = "login_gender"

    //用户身份 user/coach
    const val PARAM_USER_TYPE = "user_type"

    //用户id
    const val PARAM_USER_ID = "user_id"

    //城市
    const val PARAM_USER_CITY = "user_city"

    //下单id
    const val PARAM_ORDER_ID = "order_id"

    //下单活动id
    const val PARAM_ORDER_ACTIVITY_ID = "order_user_id"

    //下单金额
    const val PARAM_ORDER_AMOUNT = "order_amount"

    //下单地方
    const val PARAM_ORDER_LOCATION = "order_location"

    //下单用户id

    const val PARAM_ORDER_USER_ID = "order_user_id"

    //发送消息接收的用户id或者聊天频道
    const val PARAM_TO_USER_ID = "to_user_id"

    //消息类型
    const val PARAM_MSG_TYPE = "msg_type"
}
