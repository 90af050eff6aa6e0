/*
 * A Gson type token that captures the Image type for deserialization.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import www.my1stopsolution.co.uk.network.response.Image

class ImageTypeToken() : TypeToken<Image>()
