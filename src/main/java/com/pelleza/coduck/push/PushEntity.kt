package com.pelleza.coduck.push

//数据格式example：
//{"pushType":100,"userReddotCount":0,"coachReddotCount":1}
data class PushEntity(
    val pushType:Int? = null,
    val userReddotCount:Int?=null,
    val coachReddotCount:Int?=null
)
