package com.pelleza.coduck.api.level

/**
 * Declaration order sets ordinal: V1 is 0, V10 is 9.
 */
enum class LevelDefine {
    V1,
    V2,
    V3,
    V4,
    V5,
    V6,
    V7,
    V8,
    V9,
    V10;

    /**
     * Text shown for the level, e.g. in the wallet's level title: the level's name, such as "V1".
     */
    val displayUIText: String get() = name
}
