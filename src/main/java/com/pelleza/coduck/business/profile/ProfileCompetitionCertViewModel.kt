/*
 * Declares an empty class that holds no state and defines no members.
 */
package com.pelleza.coduck.business.profile

class ProfileCompetitionCertViewModel {
}
