/*
 * A RepositoryBase that adds nothing; login requests go through its call helper.
 */
package repository

import base.RepositoryBase
import www.my1stopsolution.co.uk.network.ApiInterface

class LoginRepository(api: ApiInterface) : RepositoryBase(api)
