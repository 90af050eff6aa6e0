/*
 * Each request is launched in viewModelScope through the repository's call helper, and its
 * Resource is posted to that request's own LiveData. The two token methods add a Bearer prefix to
 * the access token and send the master token unchanged. The logout one runs its follow-up on any
 * outcome, the delete one only on Resource.Success. updateProfile unwraps the reply's user and
 * throws inside the call block when it is missing, so updateResult never holds a success without a
 * user.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.ProfileRepository
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.models.userProfile.ChangePasswordRequest
import www.my1stopsolution.co.uk.network.models.userProfile.ProfileData
import www.my1stopsolution.co.uk.network.models.userProfile.User
import www.my1stopsolution.co.uk.network.response.MessageResponse

/** The account screens' view model; [auth] arguments are the user's "token_type access_token". */
class ProfileViewModel(val repository: ProfileRepository) : ViewModel() {
    val logoutResult = MutableLiveData<Resource<MessageResponse>>()
    val deleteResult = MutableLiveData<Resource<MessageResponse>>()
    val profileResult = MutableLiveData<Resource<ProfileData>>()
    val updateResult = MutableLiveData<Resource<User>>()
    val passwordResult = MutableLiveData<Resource<MessageResponse>>()

    /**
     * The result is stored before after runs, so observers and the follow-up see the same
     * Resource; clearing the view model cancels a pending request, and then neither happens.
     */
    private fun <T> send(target: MutableLiveData<Resource<T>>, call: suspend ApiInterface.() -> T, after: (Resource<T>) -> Unit = {}) {
        viewModelScope.launch {
            val result = repository.call(call)
            target.value = result
            after(result)
        }
    }

    /** Logs the user out (the logout sheet's confirm), then runs [done]: the local login ends either way. */
    fun loginWithMasterToken(masterToken: String, accessToken: String, done: () -> Unit) =
        send(logoutResult, { logout("Bearer $accessToken", masterToken) }) { done() }

    /** Deletes the user's account (the delete sheet's confirm), then runs [done] if it was deleted. */
    fun loginWithAccessToken(masterToken: String, accessToken: String, done: () -> Unit) =
        send(deleteResult, { deleteAccount("Bearer $accessToken", masterToken) }) { if (it is Resource.Success) done() }

    /**
     * auth is passed through unchanged, unlike the token methods, which add the Bearer prefix
     * themselves.
     */
    fun getProfile(auth: String) = send(profileResult, { getProfile(auth) })

    /** The answer is the updated user, the form the profile is stored in. */
    fun updateProfile(auth: String, user: User) =
        send(updateResult, { updateProfile(auth, user).user ?: throw IllegalStateException("No user in the answer") })

    fun changePassword(auth: String, oldPassword: String, newPassword: String) =
        send(passwordResult, { changePassword(auth, ChangePasswordRequest(oldPassword, newPassword)) })
}
