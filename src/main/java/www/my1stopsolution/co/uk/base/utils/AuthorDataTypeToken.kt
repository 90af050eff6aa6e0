/*
 * A Gson type token that captures the AuthorData type for deserialization.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import www.my1stopsolution.co.uk.network.response.AuthorData

class AuthorDataTypeToken() : TypeToken<AuthorData>()
