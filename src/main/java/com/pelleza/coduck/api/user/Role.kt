/*
 * Two roles with Chinese labels; fromDisplayText maps a label back to its role and returns null
 * when no label matches.
 */
package com.pelleza.coduck.api.user

enum class Role(val displayText: String) {
    User("用户"),
    Coach("搭子");

    companion object {
        fun fromDisplayText(text: String): Role? {
            return Role.entries.find { it.displayText == text }
        }
    }
}
