package com.velsazo.mijnstucommapp.data.config

/**
 * The education pages, shown as dynamic content (menu entry "education").
 */
class ConfigProviderEducation : DefaultConfigProviderDynamicContent() {

    override fun moduleName(): String {
        return "education"
    }
}
