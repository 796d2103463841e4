package status;

/**
 * The common states of a support ticket, onto which the config maps the backend's status texts
 * (see ConfigProviderStudentSupport). index is the state's place in a ticket's course (0 first);
 * code is its number (1 first).
 */
public enum CommonStatus {
    OPEN(0, 1),
    IN_PROGRESS(1, 2),
    CLOSED(2, 3);

    public final int index;
    public final int code;

    CommonStatus(int index, int code) {
        this.index = index;
        this.code = code;
    }
}
