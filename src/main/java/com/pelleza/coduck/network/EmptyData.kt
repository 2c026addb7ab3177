package com.pelleza.coduck.network

/**
 * data 字段为空时使用的占位类，类的实现层面不做任何操作
 */
class EmptyData
