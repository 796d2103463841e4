package app.state;

/**
 * Where a load reported through {@link app.ui.UiState#loading()}, {@link app.ui.UiState#success(Object)}
 * and {@link app.ui.UiState#idle()} stands: running, finished with its data, or settled with
 * nothing new to report.
 */
public enum ResultState {
    LOADING,
    SUCCESS,
    IDLE
}
