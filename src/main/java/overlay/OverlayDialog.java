package overlay;

import androidx.lifecycle.LiveData;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What a full-screen overlay shows and does: its layout, title, description, icon, colours and
 * the one button with its action. It travels to the overlay as the "fullscreen_overlay"
 * navigation argument.
 * <p>
 * Resource ids of 0 mean "none". The "text" setters name the title, the "subtitle" setter the
 * description, "confirm text" the button label. The close icon shows only while the overlay is
 * cancelable. The action and the live cancelable state are not serialized.
 */
public final class OverlayDialog implements Serializable {
    private static final long serialVersionUID = 1L;

    private int layoutRes;
    private int titleRes;
    private int descriptionRes;
    private String title;
    private int iconRes;
    private String description;
    private int buttonTextRes;
    private int backgroundColor;
    private transient Runnable action;
    private String buddyKey;
    private int textColor;
    private boolean positive;
    private transient LiveData<Boolean> cancelableState;
    private boolean cancelable;

    /** An empty overlay without close icon. */
    public OverlayDialog() {
        this(0, 0, 0, null, 0, null, 0, 0, null, null, 0, false, null);
    }

    public OverlayDialog(int layoutRes, int titleRes, int descriptionRes, String title, int iconRes,
                         String description, int buttonTextRes, int backgroundColor, Runnable action,
                         String buddyKey, int textColor, boolean positive,
                         LiveData<Boolean> cancelableState) {
        this.layoutRes = layoutRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        this.buttonTextRes = buttonTextRes;
        this.backgroundColor = backgroundColor;
        this.action = action;
        this.buddyKey = buddyKey;
        this.textColor = textColor;
        this.positive = positive;
        this.cancelableState = cancelableState;
    }

    /**
     * Default-argument constructor: each set bit of mask (bit 0 = layoutRes ... bit 12 =
     * cancelableState) replaces that value with its default, 0, null or false.
     */
    public OverlayDialog(int layoutRes, int titleRes, int descriptionRes, String title, int iconRes,
                         String description, int buttonTextRes, int backgroundColor, Runnable action,
                         String buddyKey, int textColor, boolean positive,
                         LiveData<Boolean> cancelableState, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : layoutRes,
                (mask & 2) != 0 ? 0 : titleRes,
                (mask & 4) != 0 ? 0 : descriptionRes,
                (mask & 8) != 0 ? null : title,
                (mask & 16) != 0 ? 0 : iconRes,
                (mask & 32) != 0 ? null : description,
                (mask & 64) != 0 ? 0 : buttonTextRes,
                (mask & 128) != 0 ? 0 : backgroundColor,
                (mask & 256) != 0 ? null : action,
                (mask & 512) != 0 ? null : buddyKey,
                (mask & 1024) != 0 ? 0 : textColor,
                (mask & 2048) == 0 && positive,
                (mask & 4096) != 0 ? null : cancelableState);
    }

    /** The layout the overlay is drawn with. */
    public int getLayoutRes() {
        return layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The title given as text. */
    public String getTitle() {
        return title;
    }

    public void setText(String title) {
        this.title = title;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public void setDescriptionRes(int descriptionRes) {
        this.descriptionRes = descriptionRes;
    }

    /** The description given as text. */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getButtonTextRes() {
        return buttonTextRes;
    }

    public void setButtonTextRes(int buttonTextRes) {
        this.buttonTextRes = buttonTextRes;
    }

    /** Run when the button is pressed; null for a button without action. */
    public Runnable getAction() {
        return action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    /** The overlay's background, as a colour int (0 = the layout's own). */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** The colour of the overlay's texts, as a colour int (0 = the layout's own). */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Whether the overlay reports a success (true) or a failure. */
    public boolean isPositive() {
        return positive;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    /** The key of the buddy the overlay is about. */
    public String getBuddyKey() {
        return buddyKey;
    }

    public void setBuddyKey(String buddyKey) {
        this.buddyKey = buddyKey;
    }

    /** The live cancelable state, when it follows a LiveData; null otherwise. */
    public LiveData<Boolean> getCancelableState() {
        return cancelableState;
    }

    /** Makes the cancelable state follow the given LiveData. */
    public void setCancelable(LiveData<Boolean> cancelableState) {
        this.cancelableState = cancelableState;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelableState = null;
        this.cancelable = cancelable;
    }

    /** Whether the overlay can be closed without its button now. */
    public boolean isCancelable() {
        LiveData<Boolean> state = cancelableState;
        return state != null ? Boolean.TRUE.equals(state.getValue()) : cancelable;
    }

    /** The close icon is hidden while the overlay cannot be cancelled. */
    public boolean isCloseHidden() {
        return !isCancelable();
    }
}
