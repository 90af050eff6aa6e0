/*
 * A plain RepositoryBase for the profile screens' API requests through call.
 */
package repository

import base.RepositoryBase
import www.my1stopsolution.co.uk.network.ApiInterface

class ProfileRepository(api: ApiInterface) : RepositoryBase(api)
