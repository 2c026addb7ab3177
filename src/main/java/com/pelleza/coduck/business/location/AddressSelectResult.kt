/*
 * Carries a picked address, its coordinates and the token naming the requester.
 */
package com.pelleza.coduck.business.location

data class AddressSelectResult(val address:String, val lat:Double, val lng:Double, val token:String)
