package com.velsazo.mijnstucommapp.models.navigation

/**
 * One entry of the bottom navigation or the more menu, made from a menu module of the remote
 * config (see ConfigProviderMenuItems).
 *
 * @property navId the navigation destination; 0 for none, -1 for the web mail link in the more menu
 * @property moduleKey the name of the config module, e.g. "news" or "customer_dynamic_content"
 * @property rootPageId the page a dynamic-content entry opens; null for other entries
 * @property badgeCount the number shown on the entry's badge; 0 shows none
 */
data class NavigationItem(
    val title: String,
    var navId: Int,
    val contentDescription: CharSequence,
    val icon: Int,
    val moduleKey: String?,
    val rootPageId: String?,
    var badgeCount: Int = 0,
)
