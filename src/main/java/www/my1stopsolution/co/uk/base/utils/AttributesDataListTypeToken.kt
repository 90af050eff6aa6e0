/*
 * A Gson type token for an ArrayList of nullable AttributesData, which keeps the element type at
 * runtime despite erasure.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import www.my1stopsolution.co.uk.network.response.AttributesData

class AttributesDataListTypeToken() : TypeToken<ArrayList<AttributesData?>?>()
