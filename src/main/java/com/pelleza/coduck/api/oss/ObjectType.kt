/*
 * Kinds of uploaded object; getObjectPrefix maps each one to a key folder.
 */
package com.pelleza.coduck.api.oss

enum class ObjectType {
    IMAGE,
    VIDEO,
    OTHER
}
