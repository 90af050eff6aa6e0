// Stand-in for the maker's UI library (not published): one app of the admin's app list.
package com.obvomex.baselibrary.myapp

data class AMSAllAppValue(
    var client_id: String? = null,
    var client_secret: String? = null,
    var app_name: String? = null,
)
