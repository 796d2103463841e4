package status;

/**
 * A state that takes over the screen with a fullscreen overlay: on the login screen the config or
 * connection is missing or the app version is no longer (fully) supported; elsewhere the outcome
 * of a check-in or of reporting an issue.
 */
public enum AppStatus {
    NO_CONFIG,
    NO_INTERNET,
    FORCED_UPDATE,
    OBSOLETE,
    DEPRECATED,
    CHECK_IN_SUCCESS,
    CHECK_IN_TOO_CROWDED,
    CHECK_IN_FAILED,
    ISSUE_REPORT_SUCCESS,
    ISSUE_REPORT_FAILED
}
