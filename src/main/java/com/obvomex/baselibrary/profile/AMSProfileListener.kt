/*
 * Declares the callbacks a profile screen calls for navigation, account actions and title bar
 * clicks, leaving each action to the implementing class.
 */
package com.obvomex.baselibrary.profile

import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface AMSProfileListener {
    fun openLoginScreen()
    fun editProfile()
    fun openAddressScreen()
    fun openBookmark()
    fun openWishlistScreen()
    fun openOrdersScreen()
    fun openChatScreen()
    fun openSettingsScreen()
    fun openChangePasswordScreen()
    /**
     * Success is reported through the passed callback rather than a return value.
     */
    fun logout(onLogoutSuccess: () -> Unit)
    fun deleteAccount(onDeleteSuccess: () -> Unit)
    fun onTitleBarLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType)
}
