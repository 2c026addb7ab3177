/*
 * Holds the URL of a cover image.
 */
package com.pelleza.coduck.business.profile

class CoverInfo(val coverUrl: String)
