/*
 * Declares the views and variables of a dynamic content row for a concrete binding to fill, with
 * two static methods that inflate the dynamic_content_dropdown_dialog_list_item layout or bind an
 * inflated one through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of a dynamic content row (layout dynamic_content_dropdown_dialog_list_item): the title
 * and the selection icon, with the content (variable 26), the view model (64) and whether the row
 * is selected (48). {@link DynamicContentBinding} binds them.
 */
public abstract class ContentBindingBase extends ViewDataBinding {
    public final ImageView selectedIcon;

    public final TextView titleText;

    /**
     * Unlike the other bindings here, these variables have no m prefix and no getters; subclasses
     * write them in their setters.
     */
    protected DynamicContent content;

    protected DynamicContentViewModel viewModel;

    /**
     * A Boolean, so it may be null as well as true or false.
     */
    protected Boolean selected;

    /**
     * The icon and title arrive already found from the layout.
     */
    protected ContentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView selectedIcon, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.selectedIcon = selectedIcon;
        this.titleText = titleText;
    }

    public abstract void setContent(DynamicContent content);

    public abstract void setViewModel(DynamicContentViewModel viewModel);

    public abstract void setSelected(Boolean selected);

    /**
     * The returned binding is the concrete subclass that DataBindingUtil creates for this layout.
     */
    public static ContentBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dynamic_content_dropdown_dialog_list_item, root, attachToRoot);
    }

    /**
     * Expects the root view of a dynamic_content_dropdown_dialog_list_item layout.
     */
    public static ContentBindingBase bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
