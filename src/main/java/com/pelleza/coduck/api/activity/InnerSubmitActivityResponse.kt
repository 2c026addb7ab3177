/*
 * Holds a single read-only id value for an activity.
 */
package com.pelleza.coduck.api.activity

class InnerSubmitActivityResponse(val id: Long)
