/*
 * Shared constants: two integer result codes and a user-id key string.
 */
package com.pelleza.coduck.business

object ConstantUtils {
    const val FILECHOOSER_RESULTCODE = 2331
    const val SWITCH_ROLE_RESULTCODE = 2400

    const val KEY_USER_ID = "key_user_id"
}
