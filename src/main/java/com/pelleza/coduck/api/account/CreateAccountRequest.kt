/*
 * Request body that holds the identity, contact, address and front/back ID fields sent to create
 * an account.
 */
package com.pelleza.coduck.api.account

data class CreateAccountRequest(
    var realName: String,
    var idNumber: String,
    var phoneNumber: String,
    var address: String,
    var frontId: String,
    var backId: String
)
