/*
 * Holds a user's login request and the token answer that forms the user's Authorization value.
 */
package www.my1stopsolution.co.uk.network.models.login

data class LoginData(val token_type: String? = null, val access_token: String? = null)

data class LoginRequest(val email: String, val password: String)
