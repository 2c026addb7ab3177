/*
 * Pairs three media-source choices with fixed integer codes 0, 1 and 2.
 */
package com.pelleza.coduck.common.ui

enum class MediaOperationEnum(val code: Int) {
    BOTH(0),
    CAMERA(1),
    MEDIA(2);
}
