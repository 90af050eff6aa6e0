/*
 * Holds three LiveData flags and no logic; nothing here ever sets them, so observers see only
 * values other code posts.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Account events shared by HomeActivity and its screens (the activity's own view model). */
class SharedViewModel : ViewModel() {
    /** Pulsed true then null when the account changed. */
    val userUpdated = MutableLiveData<Boolean?>()
    val sessionExpired = MutableLiveData<Boolean>()
    val profileUpdated = MutableLiveData<Boolean>()
}
