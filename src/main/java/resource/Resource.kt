package resource

/**
 * One step of a callback-based request turned into a flow (PlacesApiService): LOADING first, then
 * SUCCESS with the result in [data], or ERROR without data.
 */
data class Resource<out T>(val status: Status, val data: T? = null) {
    enum class Status {
        LOADING,
        SUCCESS,
        ERROR,
    }
}
