package registration;

/**
 * The status of a space registration (check-in). The backend's status text is matched to a name
 * case-insensitively; code is the number the check-in list uses for it.
 */
public enum RegistrationStatus {
    APPROVED(0),
    EXPIRED(1);

    private final int code;

    RegistrationStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
