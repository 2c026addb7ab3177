/*
 * mediaType stores these constants by ordinal, so reordering them changes the meaning of stored
 * values.
 */
package com.pelleza.coduck.api

enum class UploadedMediaType {
    IMAGE,
    VIDEO,
}
