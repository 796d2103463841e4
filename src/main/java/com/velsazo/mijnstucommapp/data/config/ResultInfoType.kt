package com.velsazo.mijnstucommapp.data.config

/**
 * A piece of a result that a results list item can show, named in the results module's
 * "list_item_subtitles" by its lower-case name (e.g. "course_code").
 */
enum class ResultInfoType {
    LONG_NAME,
    SHORT_NAME,
    COURSE_CODE,
    TYPE,
    MUTATION_DATE,
}
