/*
 * Admin levels; BaseUserInfo stores one as an ordinal Int, so reordering these entries changes
 * what stored values mean.
 */
package com.pelleza.coduck.api.user

enum class AdminType {
    NONE,
    ADMIN,
    SUPER_ADMIN
}
