/*
 * Holds the view references and the two variables of a modal dialog binding. The constructor
 * stores each view once, and the config and the view model stay null until a subclass's setter
 * stores them. The static inflate builds the binding from the modal_dialog_fragment layout, and
 * bind attaches to a view that is already inflated. Both go through DataBindingUtil, which returns
 * the generated subclass for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogViewModel;
import com.velsazo.rocnijmegen.R;

import dialog.ModalDialogConfig;

/**
 * Binding of the modal dialogs (layouts modal_dialog_fragment and status_message_fragment, which
 * hold the same views): icon, title, subtitle, message and the four buttons, with the dialog's
 * config and its view model (variable 64). {@link ModalDialogBindingImpl} binds them.
 */
public abstract class ModalDialogBinding extends ViewDataBinding {
    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public final TextView message;

    public final Button positiveButton;

    public final Button negativeButton;

    public final Button firstButton;

    public final Button secondButton;

    /**
     * The subclass reads this both when it binds texts and when a button is clicked. It is null
     * until setConfig runs.
     */
    protected ModalDialogConfig mConfig;

    protected ModalDialogViewModel mViewModel;

    protected ModalDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView icon, TextView title, TextView subtitle, TextView message, Button positiveButton,
            Button negativeButton, Button firstButton, Button secondButton) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * Implementations store the config and schedule a rebind. They do not apply it to the views at
     * once.
     */
    public abstract void setConfig(ModalDialogConfig config);

    public ModalDialogConfig getConfig() {
        return this.mConfig;
    }

    public abstract void setViewModel(ModalDialogViewModel viewModel);

    public ModalDialogViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the view tree comes back unattached, though root may still supply
     * its layout parameters.
     */
    public static ModalDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.modal_dialog_fragment, root, attachToRoot);
    }

    public static ModalDialogBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
