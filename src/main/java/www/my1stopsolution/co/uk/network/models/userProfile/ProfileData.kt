/*
 * Holds the profile answer, which wraps a User, plus the user record itself and the
 * change-password request body.
 */
package www.my1stopsolution.co.uk.network.models.userProfile

data class ProfileData(val user: User? = null)

data class User(val id: Int? = null, val name: String? = null, val email: String? = null, val phone: String? = null)

data class ChangePasswordRequest(val old_password: String, val new_password: String)
