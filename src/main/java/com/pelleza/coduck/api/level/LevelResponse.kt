/*
 * Pairs the user's experience, which defaults to zero, with their nullable level details.
 */
package com.pelleza.coduck.api.level

class LevelResponse {
    val experience: Int = 0
    val level: LevelInfo? = null
}
