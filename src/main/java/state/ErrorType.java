package state;

/**
 * Why the jobs overview shows a placeholder instead of jobs. The placeholder carries the constant's
 * name.
 */
public enum ErrorType {
    SERVER_ISSUE,
    NO_INTERNET,
    NO_DATA_FOUND,
    NO_DATA_FOUND_BASED_ON_FILTERS
}
