/*
 * Holds the image URL of a single certification entry.
 */
package com.pelleza.coduck.business.profile

data class CertificationBean(val imgUrl: String)
