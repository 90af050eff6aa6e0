/*
 * Gives every repository one call helper that runs a lambda against its API and wraps the outcome
 * through safeApiCall into a Resource.
 */
package base

import app.network.safeApiCall
import www.my1stopsolution.co.uk.network.ApiInterface
import www.my1stopsolution.co.uk.network.Resource

/** The base of the repositories that RepositoryViewModelFactory hands to the view models. */
abstract class RepositoryBase(private val api: ApiInterface) {
    suspend fun <T> call(block: suspend ApiInterface.() -> T): Resource<T> = safeApiCall { api.block() }
}
