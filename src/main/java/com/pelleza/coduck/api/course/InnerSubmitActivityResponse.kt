/*
 * Data of a submit reply, holding the submitted activity's id.
 */
package com.pelleza.coduck.api.course

class InnerSubmitActivityResponse(val id: Long)
