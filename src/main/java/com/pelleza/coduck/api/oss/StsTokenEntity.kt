/*
 * Credential payload whose statusCode is required and all other fields nullable.
 */
package com.pelleza.coduck.api.oss

data class StsTokenEntity(
    val statusCode:String,
    val accessKeyId: String?,
    val accessKeySecret: String?,
    val securityToken:String?,
    val expiration: String?,
    val errorCode: String?,
    val errorMessage: String?
)
