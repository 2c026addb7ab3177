/*
 * Unknown counts as no choice and keeps the registration start button disabled.
 */
package com.pelleza.coduck.business.login

enum class Gender {
    Male,
    Female,
    Unknown,
}
