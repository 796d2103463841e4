package dialog;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What a modal dialog shows and does: title, subtitle, message, icon, the buttons and the actions
 * they run. It travels to the dialog as the "modal_dialog" navigation argument.
 * <p>
 * Each text is given either as a string or as a string resource id (0 = none). A dialog has a
 * positive and a negative button, or, as a chooser, a first and a second choice button.
 * <p>
 * The actions are not serialized: a dialog restored after the process was ended has no actions.
 */
public final class ModalDialogConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private int titleRes;
    private String subtitle;
    private int subtitleRes;
    private String message;
    private int messageRes;
    private String positiveButtonLabel;
    private int positiveButtonRes;
    private String negativeButtonLabel;
    private int negativeButtonRes;
    private String firstButtonLabel;
    private int firstButtonRes;
    private String secondButtonLabel;
    private int secondButtonRes;
    private boolean cancelable;
    private boolean cancelOnTouchOutside;
    private int iconRes;
    private int iconBackgroundColor;
    private transient Runnable positiveAction;
    private transient Runnable negativeAction;
    private transient Runnable firstButtonAction;
    private transient Runnable secondButtonAction;

    /** An empty dialog that can be cancelled, also by a touch outside it. */
    public ModalDialogConfig() {
        this(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, true, true, 0, 0,
                null, null, null, null, null, null);
    }

    /**
     * Every value at once. {@code onPositiveClick} and {@code onNegativeClick} are the positive and
     * negative actions given as Kotlin functions; they are used when the matching Runnable is null.
     */
    public ModalDialogConfig(String title, int titleRes, String subtitle, int subtitleRes,
                             String message, int messageRes,
                             String positiveButtonLabel, int positiveButtonRes,
                             String negativeButtonLabel, int negativeButtonRes,
                             String firstButtonLabel, int firstButtonRes,
                             String secondButtonLabel, int secondButtonRes,
                             boolean cancelable, boolean cancelOnTouchOutside,
                             int iconRes, int iconBackgroundColor,
                             Runnable positiveAction, Runnable negativeAction,
                             Runnable firstButtonAction, Runnable secondButtonAction,
                             Function0<Unit> onPositiveClick, Function0<Unit> onNegativeClick) {
        this.title = title;
        this.titleRes = titleRes;
        this.subtitle = subtitle;
        this.subtitleRes = subtitleRes;
        this.message = message;
        this.messageRes = messageRes;
        this.positiveButtonLabel = positiveButtonLabel;
        this.positiveButtonRes = positiveButtonRes;
        this.negativeButtonLabel = negativeButtonLabel;
        this.negativeButtonRes = negativeButtonRes;
        this.firstButtonLabel = firstButtonLabel;
        this.firstButtonRes = firstButtonRes;
        this.secondButtonLabel = secondButtonLabel;
        this.secondButtonRes = secondButtonRes;
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.iconRes = iconRes;
        this.iconBackgroundColor = iconBackgroundColor;
        this.positiveAction = positiveAction != null ? positiveAction : toRunnable(onPositiveClick);
        this.negativeAction = negativeAction != null ? negativeAction : toRunnable(onNegativeClick);
        this.firstButtonAction = firstButtonAction;
        this.secondButtonAction = secondButtonAction;
    }

    /**
     * Default-argument constructor: each set bit of mask (bit 0 = title ... bit 23 =
     * onNegativeClick) takes the default of that value instead of the one given. The defaults are
     * null and 0, except that cancelable and cancelOnTouchOutside default to true.
     */
    public ModalDialogConfig(String title, int titleRes, String subtitle, int subtitleRes,
                             String message, int messageRes,
                             String positiveButtonLabel, int positiveButtonRes,
                             String negativeButtonLabel, int negativeButtonRes,
                             String firstButtonLabel, int firstButtonRes,
                             String secondButtonLabel, int secondButtonRes,
                             boolean cancelable, boolean cancelOnTouchOutside,
                             int iconRes, int iconBackgroundColor,
                             Runnable positiveAction, Runnable negativeAction,
                             Runnable firstButtonAction, Runnable secondButtonAction,
                             Function0<Unit> onPositiveClick, Function0<Unit> onNegativeClick,
                             int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : title,
                (mask & 2) != 0 ? 0 : titleRes,
                (mask & 4) != 0 ? null : subtitle,
                (mask & 8) != 0 ? 0 : subtitleRes,
                (mask & 16) != 0 ? null : message,
                (mask & 32) != 0 ? 0 : messageRes,
                (mask & 64) != 0 ? null : positiveButtonLabel,
                (mask & 128) != 0 ? 0 : positiveButtonRes,
                (mask & 256) != 0 ? null : negativeButtonLabel,
                (mask & 512) != 0 ? 0 : negativeButtonRes,
                (mask & 1024) != 0 ? null : firstButtonLabel,
                (mask & 2048) != 0 ? 0 : firstButtonRes,
                (mask & 4096) != 0 ? null : secondButtonLabel,
                (mask & 8192) != 0 ? 0 : secondButtonRes,
                (mask & 16384) != 0 || cancelable,
                (mask & 32768) != 0 || cancelOnTouchOutside,
                (mask & 65536) != 0 ? 0 : iconRes,
                (mask & 131072) != 0 ? 0 : iconBackgroundColor,
                (mask & 262144) != 0 ? null : positiveAction,
                (mask & 524288) != 0 ? null : negativeAction,
                (mask & 1048576) != 0 ? null : firstButtonAction,
                (mask & 2097152) != 0 ? null : secondButtonAction,
                (mask & 4194304) != 0 ? null : onPositiveClick,
                (mask & 8388608) != 0 ? null : onNegativeClick);
    }

    private static Runnable toRunnable(Function0<Unit> function) {
        return function == null ? null : function::invoke;
    }

    // Title

    /** The title's string resource id (0 = none); Kotlin reads and writes it as {@code title}. */
    public int getTitle() {
        return titleRes;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The title given as text; it wins over the resource id. */
    public String getTitleText() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Subtitle

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSubtitleRes() {
        return subtitleRes;
    }

    // Message: text, or a resource id as the description

    /** The message given as text; it wins over the resource id. */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The message's resource id; Kotlin reads and writes it as {@code description}. */
    public int getDescription() {
        return messageRes;
    }

    public void setDescription(int messageRes) {
        this.messageRes = messageRes;
    }

    // Positive button

    /** The positive button's label resource id; Kotlin reads and writes it as {@code positiveButtonText}. */
    public int getPositiveButtonText() {
        return positiveButtonRes;
    }

    public void setPositiveButtonText(int positiveButtonRes) {
        this.positiveButtonRes = positiveButtonRes;
    }

    /** The positive button's label given as text; it wins over the resource id. */
    public String getPositiveButtonLabel() {
        return positiveButtonLabel;
    }

    public Runnable getPositiveAction() {
        return positiveAction;
    }

    public void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }

    /** The positive action as a Kotlin function; Kotlin reads and writes it as {@code onPositiveClick}. */
    public Function0<Unit> getOnPositiveClick() {
        Runnable action = positiveAction;
        if (action == null) {
            return null;
        }
        return () -> {
            action.run();
            return Unit.INSTANCE;
        };
    }

    public void setOnPositiveClick(Function0<Unit> onPositiveClick) {
        this.positiveAction = toRunnable(onPositiveClick);
    }

    // Negative button

    /** The negative button's label resource id; Kotlin reads and writes it as {@code negativeButtonText}. */
    public int getNegativeButtonText() {
        return negativeButtonRes;
    }

    public void setNegativeButtonText(int negativeButtonRes) {
        this.negativeButtonRes = negativeButtonRes;
    }

    /** The negative button's label given as text; it wins over the resource id. */
    public String getNegativeButtonLabel() {
        return negativeButtonLabel;
    }

    public void setButtonText(String negativeButtonLabel) {
        this.negativeButtonLabel = negativeButtonLabel;
    }

    public Runnable getNegativeAction() {
        return negativeAction;
    }

    public void setNegativeAction(Runnable negativeAction) {
        this.negativeAction = negativeAction;
    }

    // Choice buttons

    public String getFirstButtonLabel() {
        return firstButtonLabel;
    }

    public int getFirstButtonRes() {
        return firstButtonRes;
    }

    public void setFirstButtonTextRes(int firstButtonRes) {
        this.firstButtonRes = firstButtonRes;
    }

    public Runnable getFirstButtonAction() {
        return firstButtonAction;
    }

    public void setOnFirstButtonClick(Runnable firstButtonAction) {
        this.firstButtonAction = firstButtonAction;
    }

    public String getSecondButtonLabel() {
        return secondButtonLabel;
    }

    public int getSecondButtonRes() {
        return secondButtonRes;
    }

    public void setSecondButtonTextRes(int secondButtonRes) {
        this.secondButtonRes = secondButtonRes;
    }

    public Runnable getSecondButtonAction() {
        return secondButtonAction;
    }

    public void setOnSecondButtonClick(Runnable secondButtonAction) {
        this.secondButtonAction = secondButtonAction;
    }

    // Icon

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /** The colour behind the icon, as a colour int (0 = none). */
    public int getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    public void setIconBackgroundColor(int iconBackgroundColor) {
        this.iconBackgroundColor = iconBackgroundColor;
    }

    // Cancelling

    /** Whether the back key closes the dialog without a button. */
    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Whether a touch outside closes the dialog; never for a dialog that cannot be cancelled. */
    public boolean getCancelOnTouchOutside() {
        return cancelable && cancelOnTouchOutside;
    }
}
