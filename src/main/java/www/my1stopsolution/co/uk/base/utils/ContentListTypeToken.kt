/*
 * A Gson type token that keeps the element type of an ArrayList of Content at runtime.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import www.my1stopsolution.co.uk.network.response.Content

class ContentListTypeToken : TypeToken<ArrayList<Content>?>()
