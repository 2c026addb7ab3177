package com.pelleza.coduck.business.activity

/**
 * Activity status, sent to and read from the server by constant name. DEFAULT is the "all" filter
 * of the status tabs. displayText is the tab label; the labels match the ones MyActivityAdapter
 * shows on each card.
 */
enum class ActivityStatus(val displayText: String) {
    DEFAULT("全部"),
    IN_REVIEW("审核中"),
    REVIEW_FAILED("审核失败"),
    ONGOING("开放中"),
    CLOSED("待开放")
}
