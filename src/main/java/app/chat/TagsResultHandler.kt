/*
 * Handles the result of a tag request for PostTagsComposeFragment. On success the value is
 * serialised back to JSON with Gson and passed to applyTags. A failure shows a timeout when the
 * device reports internet; offline, it shows cached tags if canLoadOffline is set and a timeout
 * otherwise. Any other state shows a timeout.
 */
package app.chat

import com.obvomex.baselibrary.utils.CommonUtils
import com.google.gson.Gson
import www.my1stopsolution.co.uk.network.Resource

// Mode 0 also hides the tag progress bar once tags arrive.
internal class TagsResultHandler(
    private val mode: Int,
    private val fragment: PostTagsComposeFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Unchecked cast: a null or non-Resource value throws here.
        val result = value as Resource<*>
        when (mode) {
            0 -> {
                val self = fragment
                when {
                    result is Resource.Success -> {
                        self.applyTags(Gson().toJson(result.value))
                        self.binding.custAllTagsView.hideProgressBarTag("From Main")
                    }

                    result is Resource.Failure -> {
                        // A failure while connected is treated as a timeout; cached tags are used
                        // only when offline.
                        if (CommonUtils.checkForInternet(self.requireContext())) {
                            self.binding.custAllTagsView.showTimeOut()
                        } else if (self.canLoadOffline) {
                            fragment.showCachedTags(true)
                        } else {
                            self.binding.custAllTagsView.showTimeOut()
                        }
                    }

                    else -> self.binding.custAllTagsView.showTimeOut()
                }
            }

            else -> {
                // Every mode other than 0 lands here and behaves like mode 0, except that the tag
                // progress bar is left as it is.
                val self = fragment
                when {
                    result is Resource.Success -> {
                        val json = Gson().toJson(result.value)
                        self.applyTags(json)
                    }

                    result is Resource.Failure -> {
                        if (CommonUtils.checkForInternet(self.requireContext())) {
                            self.binding.custAllTagsView.showTimeOut()
                        } else if (self.canLoadOffline) {
                            fragment.showCachedTags(true)
                        } else {
                            self.binding.custAllTagsView.showTimeOut()
                        }
                    }

                    else -> self.binding.custAllTagsView.showTimeOut()
                }
            }
        }
    }
}
