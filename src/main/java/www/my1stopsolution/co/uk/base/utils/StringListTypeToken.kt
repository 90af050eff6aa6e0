/*
 * A Gson type token that keeps the element type of an ArrayList of nullable String.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StringListTypeToken() : TypeToken<ArrayList<String?>?>()
