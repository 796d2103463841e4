package app.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of a detail list (layout item_generic_detail): an icon, a title and a value.
 * <p>
 * Title and value are each given as text or as a string resource id (0 = none). The value is also
 * called the text. The kind is a {@link android.text.util.Linkify} mask for the value: 2 makes an
 * e-mail address, 4 a phone number clickable, 0 nothing.
 */
public final class DetailItem {
    private String title;
    private int titleRes;
    private String value;
    private int valueRes;
    private int iconRes;
    private boolean selectable;
    private int kind;

    public DetailItem() {
        this(null, 0, null, 0, 0, false, 0);
    }

    public DetailItem(int titleRes, String value, int iconRes) {
        this(null, titleRes, value, 0, iconRes, false, 0);
    }

    public DetailItem(int titleRes, String value, int iconRes, int kind) {
        this(null, titleRes, value, 0, iconRes, false, kind);
    }

    public DetailItem(String title, String value, int iconRes) {
        this(title, 0, value, 0, iconRes, false, 0);
    }

    /**
     * @param selectable whether the value text can be selected and copied
     */
    public DetailItem(String title, int titleRes, String value, int valueRes, int iconRes,
                      boolean selectable, int kind) {
        this.title = title;
        this.titleRes = titleRes;
        this.value = value;
        this.valueRes = valueRes;
        this.iconRes = iconRes;
        this.selectable = selectable;
        this.kind = kind;
    }

    /**
     * Default-argument constructor: each set bit of mask (bit 0 = title ... bit 6 = kind) replaces
     * that value with its default, null, 0 or false.
     */
    public DetailItem(String title, int titleRes, String value, int valueRes, int iconRes,
                      boolean selectable, int kind, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : title,
                (mask & 2) != 0 ? 0 : titleRes,
                (mask & 4) != 0 ? null : value,
                (mask & 8) != 0 ? 0 : valueRes,
                (mask & 16) != 0 ? 0 : iconRes,
                (mask & 32) == 0 && selectable,
                (mask & 64) != 0 ? 0 : kind);
    }

    /** The title given as text; it wins over the resource id. */
    public String getTitle() {
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The value given as text; it wins over the resource id. */
    public String getText() {
        return value;
    }

    public void setText(String value) {
        this.value = value;
    }

    public int getTextRes() {
        return valueRes;
    }

    public void setTextRes(int valueRes) {
        this.valueRes = valueRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getKind() {
        return kind;
    }
}
