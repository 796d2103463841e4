package badge;

/**
 * A new badge count for the menu item of one module, such as "notification_center" or "survey".
 * A null count removes the badge.
 */
public final class BadgeUpdate {
    private final String moduleKey;
    private final Integer count;

    public BadgeUpdate(String moduleKey, Integer count) {
        this.moduleKey = moduleKey;
        this.count = count;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "BadgeUpdate(moduleKey=" + moduleKey + ", count=" + count + ")";
    }
}
