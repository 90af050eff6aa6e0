package repository

import android.content.SharedPreferences
import base.RepositoryBase
import www.my1stopsolution.co.uk.dao.CommonDao
import www.my1stopsolution.co.uk.network.ApiInterface

/** The site's repository: the API, and the local database when the screen keeps data offline. */
open class SiteRepository(
    api: ApiInterface,
    val dao: CommonDao?,
    preferences: SharedPreferences?
) : RepositoryBase(api)
