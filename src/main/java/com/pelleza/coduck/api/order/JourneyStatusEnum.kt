package com.pelleza.coduck.api.order

/**
 * 订单状态
 */
enum class JourneyStatusEnum (
    val description: String
) {
    //价格未支付
    CREATE("创建"),
    //价格已支付
    PAYMENT_COMPLETED("支付完成"),
    //支付失败
    FAIL("支付失败"),
    //教练确认接单
    COACH_CONFIRM_ORDERS("搭子确认接单"),
    //教练已出发
    COACH_ON_GOING("搭子已出发"),
    //教练确认开始行程
    COACH_CONFIRM_STARTED("确认开始行程"),
    //用户确认履约
    USER_CONFIRM_COMPLETED("用户确认履约"),
    //用户取消了行程
    USER_CANCEL("用户取消"),
    //等待退款中
    WAITING_FOR_REFUND("等待退款中"),
    //退款成功
    REFUND_COMPLETE("已退款"),
    //退款失败
    REFUND_FAILED("退款失败")
}
