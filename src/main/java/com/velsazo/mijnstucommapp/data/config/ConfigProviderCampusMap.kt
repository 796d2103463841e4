package com.velsazo.mijnstucommapp.data.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velsazo.mijnstucommapp.models.campus_map.Building

/**
 * The campus map's buildings and their floors, from the "buildings" attribute: a JSON list of
 * buildings ({"title", "subtitle", "floors": [{"title", "image"}]}).
 */
class ConfigProviderCampusMap : BaseConfigProvider() {

    override fun moduleName(): String {
        return "campus_map"
    }

    /**
     * Empty when the module is missing or not visible, or lists no buildings.
     */
    fun getBuildings(): List<Building> {
        val buildings = module.attributes()["buildings"]
        if (!isVisible(module) || buildings == null) {
            return emptyList()
        }
        // The attribute arrives as Gson's generic lists and maps; it is read again as buildings.
        val gson = Gson()
        return gson.fromJson(gson.toJsonTree(buildings), object : TypeToken<List<Building>>() {}.type)
    }
}
