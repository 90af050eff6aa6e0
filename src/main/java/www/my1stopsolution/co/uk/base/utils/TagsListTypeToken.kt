/*
 * A Gson type token that keeps the element type of an ArrayList of nullable Tags.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import www.my1stopsolution.co.uk.network.response.Tags

class TagsListTypeToken() : TypeToken<ArrayList<Tags?>?>()
