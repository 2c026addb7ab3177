/*
 * Payload of the phone registration check, carried in CheckPhoneResponse's data field.
 */
package com.pelleza.coduck.api.user

data class AvailableInfo(val isAvailable: Boolean)
