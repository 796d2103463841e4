package com.velsazo.mijnstucommapp.data.config

/**
 * The institution's own content pages (menu entries "customer_dynamic_content").
 */
class ConfigProviderDynamicContent : DefaultConfigProviderDynamicContent() {

    override fun moduleName(): String {
        return "customer_dynamic_content"
    }
}
