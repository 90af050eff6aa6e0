/*
 * A Gson type token that keeps the element type of an ArrayList of nullable Categories at runtime.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import www.my1stopsolution.co.uk.network.response.Categories

class CategoriesListTypeToken() : TypeToken<ArrayList<Categories?>?>()
