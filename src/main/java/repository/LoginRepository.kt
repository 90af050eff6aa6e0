package repository

import app.network.safeApiCall
import base.ViewModelBase
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource

class LoginRepository(val api: ApiInterface) : ViewModelBase() {
    suspend fun <T> call(block: suspend ApiInterface.() -> T): Resource<T> = safeApiCall { api.block() }
}
