@file:JvmName("UiStateArgs")

package app.ui

/**
 * Kotlin callers build and copy a [UiState] with named arguments (`UiState(state = ...,
 * data = ...)`, `state.copy(data = ...)`), which the Java class cannot take. These functions give
 * them that form: a left-out argument is LOADING, null or, for [copy], the copied state's own
 * value. The trailing [Unit] parameter is never passed; it only keeps these functions apart from
 * the Java constructor and copy method of the same parameters.
 */
fun <T> UiState(
    state: UiState.ScreenState = UiState.ScreenState.LOADING,
    placeHolder: UiState.PlaceHolder? = null,
    data: T? = null,
    @Suppress("UNUSED_PARAMETER") namedForm: Unit = Unit,
): UiState<T> = UiState<T>(state, placeHolder, data)

/** A copy of this state with the given values; see [UiState] above for the trailing parameter. */
fun <T> UiState<T>.copy(
    state: UiState.ScreenState = this.state,
    placeHolder: UiState.PlaceHolder? = this.placeHolder,
    data: T? = this.data,
    @Suppress("UNUSED_PARAMETER") namedForm: Unit = Unit,
): UiState<T> = UiState<T>(state, placeHolder, data)
