/*
 * Cuts a string to maxLength characters and adds an ellipsis, leaving strings of that length or
 * shorter unchanged.
 */
package com.pelleza.common.utils

fun String.truncate(maxLength: Int): String {
    return if (this.length > maxLength) this.substring(0, maxLength) + "..." else this
}
