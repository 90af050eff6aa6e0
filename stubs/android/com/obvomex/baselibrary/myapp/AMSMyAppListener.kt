// Stand-in for the maker's UI library (not published): listener of the app-picker view.
package com.obvomex.baselibrary.myapp

interface AMSMyAppListener {
    fun loadApp(amsItem: AMSAllAppValue)
    fun setupListView()
    fun setupGridView()
    fun onSearchClicked(text: String)
    fun onCloseSearch()
    fun onLogoutClicked()
    fun onCreateButtonClicked()
    fun onSkipButtonClicked()
}
