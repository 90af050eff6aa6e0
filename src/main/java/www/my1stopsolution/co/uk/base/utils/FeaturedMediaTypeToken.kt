/*
 * A Gson type token that captures the FeaturedMedia type for deserialization.
 */
package www.my1stopsolution.co.uk.base.utils

import com.google.gson.reflect.TypeToken

import www.my1stopsolution.co.uk.network.response.FeaturedMedia

class FeaturedMediaTypeToken() : TypeToken<FeaturedMedia>()
