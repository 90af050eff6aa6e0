/*
 * A Gson type token for Any, so Gson reads JSON into generic maps, lists and primitives.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

class ObjectTypeToken() : TypeToken<Any>()
