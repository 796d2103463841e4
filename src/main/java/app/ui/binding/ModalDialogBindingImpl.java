/*
 * Turns a ModalDialogConfig into view state and sends button clicks back to the view model. The
 * setters only record dirty bits and request a rebind. executeBindings later reads the config,
 * resolves each text through text, and shows or hides views through showText. The four click
 * listeners are built once in the constructor and attached on a full rebind. onClick reads the
 * current config when the click happens, so a config swapped after binding still picks the
 * matching action. The view model affects no view state, only where clicks go.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogViewModel;

import callback.OnClickListener;
import dialog.ModalDialogConfig;
import views.ViewAdapters;

/**
 * Binds a ModalDialogConfig to the dialog views: a text given as a string wins over its resource
 * id, and a view whose text or icon is absent is GONE. Each button reports its action to the view
 * model.
 */
public class ModalDialogBindingImpl extends ModalDialogBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view is looked up by id, so mapBindings finds each one through its layout tag; those tags
     * are cleared below.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener mCallbackPositive;

    private final View.OnClickListener mCallbackNegative;

    private final View.OnClickListener mCallbackFirst;

    private final View.OnClickListener mCallbackSecond;

    private long mDirtyFlags;

    public ModalDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the icon, 2 to 4 the title, subtitle and message, 5 to 8 the
        // positive, negative, first and second buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ModalDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7],
                (Button) bindings[8]);
        // invalidateAll overwrites the -1 at the end of the constructor and leaves only the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Clearing the tags that the layout set for mapBindings leaves the views with no binding
        // markers.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.message.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // The ids 1 to 4 given here are the sourceId values that onClick switches on, so changing
        // one means changing its case.
        this.mCallbackPositive = new OnClickListener(this, 1);
        this.mCallbackNegative = new OnClickListener(this, 2);
        this.mCallbackFirst = new OnClickListener(this, 3);
        this.mCallbackSecond = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ors. The value 4 on its own makes executeBindings rebuild
            // every text and reattach the listeners.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so nothing can report
        // a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model is set by id. The config reaches the binding only through setConfig.
        if (64 == variableId) {
            setViewModel((ModalDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setConfig(ModalDialogConfig config) {
        this.mConfig = config;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(ModalDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 on its own changes no views in executeBindings, because onClick reads the
            // view model directly.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The config and the view model are read at click time; without either the click does
        // nothing.
        ModalDialogConfig config = this.mConfig;
        ModalDialogViewModel viewModel = this.mViewModel;
        if (config == null || viewModel == null) {
            return;
        }
        // A sourceId outside 1 to 4 falls through without any call.
        switch (sourceId) {
            case 1:
                viewModel.onActionClicked(config.getPositiveAction());
                break;
            case 2:
                viewModel.onActionClicked(config.getNegativeAction());
                break;
            case 3:
                viewModel.onActionClicked(config.getFirstButtonAction());
                break;
            case 4:
                viewModel.onActionClicked(config.getSecondButtonAction());
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ModalDialogConfig config = this.mConfig;
        // Bit 0x1 tracks the config and 0x4 a full rebind; the view model is read only on a click.
        if ((dirtyFlags & 5L) != 0L) {
            String titleText = null;
            String subtitleText = null;
            String messageText = null;
            String positiveText = null;
            String negativeText = null;
            String firstText = null;
            String secondText = null;
            int iconRes = 0;
            int iconBackgroundColor = 0;
            if (config != null) {
                titleText = text(config.getTitleText(), config.getTitle());
                subtitleText = text(config.getSubtitle(), config.getSubtitleRes());
                messageText = text(config.getMessage(), config.getDescription());
                positiveText = text(config.getPositiveButtonLabel(), config.getPositiveButtonText());
                negativeText = text(config.getNegativeButtonLabel(), config.getNegativeButtonText());
                firstText = text(config.getFirstButtonLabel(), config.getFirstButtonRes());
                secondText = text(config.getSecondButtonLabel(), config.getSecondButtonRes());
                iconRes = config.getIconRes();
                iconBackgroundColor = config.getIconBackgroundColor();
            }
            showText(this.title, titleText);
            showText(this.subtitle, subtitleText);
            showText(this.message, messageText);
            showText(this.positiveButton, positiveText);
            showText(this.negativeButton, negativeText);
            showText(this.firstButton, firstText);
            showText(this.secondButton, secondText);
            // An icon id of 0 keeps whatever image was set before, but the view is hidden below in
            // that case.
            if (iconRes != 0) {
                this.icon.setImageResource(iconRes);
            }
            // A background colour of 0 leaves the layout's own background.
            if (iconBackgroundColor != 0) {
                this.icon.setBackgroundColor(iconBackgroundColor);
            }
            ViewAdapters.setVisibility(this.icon, iconRes != 0);
        }
        // Listeners are attached only on a full rebind, because the callback objects never change.
        if ((dirtyFlags & 4L) != 0L) {
            this.positiveButton.setOnClickListener(this.mCallbackPositive);
            this.negativeButton.setOnClickListener(this.mCallbackNegative);
            this.firstButton.setOnClickListener(this.mCallbackFirst);
            this.secondButton.setOnClickListener(this.mCallbackSecond);
        }
    }

    /** The text given as a string, else the string of the resource id, else null (id 0). */
    private String text(String value, int resId) {
        if (value != null) {
            return value;
        }
        // Example: a null value with resId 0 gives null, which showText hides. A non-null value,
        // even an empty one, is used over any resId.
        return resId != 0 ? getRoot().getContext().getString(resId) : null;
    }

    /**
     * The text is set before the visibility, so a hidden view does not keep its old text. Null and
     * empty strings both hide the view.
     */
    private static void showText(TextView view, String text) {
        TextViewBindingAdapter.setText(view, text);
        ViewAdapters.setVisibility(view, text != null && !text.isEmpty());
    }
}
