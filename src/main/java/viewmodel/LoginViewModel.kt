/*
 * Runs the login request in viewModelScope and publishes the wrapped Resource to loginResult on
 * the main thread, where observers pick it up.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.LoginRepository
import www.my1stopsolution.co.uk.network.API
import www.my1stopsolution.co.uk.network.Resource
import www.my1stopsolution.co.uk.network.models.login.LoginData
import www.my1stopsolution.co.uk.network.models.login.LoginRequest

/** The login form's view model: the app (master token) logs a user in with email and password. */
class LoginViewModel(val repository: LoginRepository) : ViewModel() {
    /** The last answer; the screen sets it back to null once it has handled it. */
    val loginResult = MutableLiveData<Resource<LoginData>?>()

    fun login(email: String, password: String) {
        viewModelScope.launch {
            // The master token is read when the request is made, not when the view model is built,
            // and clearing the view model cancels the request.
            loginResult.value = repository.call { login("Bearer ${API.amsMasterToken}", LoginRequest(email, password)) }
        }
    }
}
