package lecturer;

/**
 * The tabs of the lecturer (staff members) screen, in display order: INFO lists all lecturers
 * (GET staffmembers), ABSENT lists the absent ones (GET staffmembers/absence). Which are shown is
 * decided by ConfigProviderLecturerInfo.getActiveTabs().
 */
public enum LecturerTab {
    INFO,
    ABSENT
}
