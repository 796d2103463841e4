package com.velsazo.mijnstucommapp.models.results

/**
 * One entry of the results list: [type] 1 is a month header holding a DateTime, 2 a result.
 */
data class ListItem<T>(val type: Int, val value: T)
