/*
 * A Gson type token that captures the Content type for deserialization.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import www.my1stopsolution.co.uk.network.response.Content

class ContentTypeToken : TypeToken<Content>()
