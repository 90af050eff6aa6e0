/*
 * A Gson type token that keeps the element type of an ArrayList of nullable Value at runtime.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import www.my1stopsolution.co.uk.network.response.Value

class ValueListTypeToken() : TypeToken<ArrayList<Value?>?>()
