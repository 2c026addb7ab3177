/*
 * Maps each recommendation ordering to its integer code and display label.
 */
package com.pelleza.coduck.api.feed

enum class RecommendTypeEnum(var value: Int, var desc: String) {
    INTELLIGENT(0, "智能推荐"),
    DISTANCE(1, "距离优先"),
    POPULARITY(2, "人气优先"),
    LOWPRICE(3, "低价优先"),
    HIGHPRICE(4, "高价优先"),
}
