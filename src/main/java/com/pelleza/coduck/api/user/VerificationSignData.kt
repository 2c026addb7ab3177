/*
 * Payload holding the sign string returned by both signing endpoints.
 */
package com.pelleza.coduck.api.user

data class VerificationSignData(val sign: String)
