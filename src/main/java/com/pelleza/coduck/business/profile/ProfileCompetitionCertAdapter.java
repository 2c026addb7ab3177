/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelleza.coduck.business.profile;

public class ProfileCompetitionCertAdapter {
}
