/*
 * Request body that pairs a bank card number with a phone number for binding the card.
 */
package com.pelleza.coduck.api.account

data class BindNewCardRequest(
    var bankNo: String,
    var phoneNumber: String
)
