/*
 * Declares the views of a DropdownCard's content layout, found once when the binding is created
 * and kept in final fields. The binding has no variables, so the DropdownCard fills these views
 * itself. The static helpers inflate or bind dropdown_card through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

/**
 * Binding of the DropdownCard's content (layout dropdown_card): the header row, which is the root,
 * holding the content with the lines container, and the dropdown icon. It has no variables.
 */
public abstract class DropdownCardBinding extends ViewDataBinding {
    /**
     * The layout's root, bound from slot 0.
     */
    public final LinearLayout dropdownHeader;

    public final LinearLayout dropdownContent;

    /**
     * Sits inside the content view and takes the card's lines.
     */
    public final LinearLayout dropdownLines;

    public final ImageView dropdownIcon;

    protected DropdownCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout dropdownHeader, LinearLayout dropdownContent, LinearLayout dropdownLines,
            ImageView dropdownIcon) {
        super(bindingComponent, root, localFieldCount);
        this.dropdownHeader = dropdownHeader;
        this.dropdownContent = dropdownContent;
        this.dropdownLines = dropdownLines;
        this.dropdownIcon = dropdownIcon;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters.
     */
    public static DropdownCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dropdown_card, root, attachToRoot);
    }

    public static DropdownCardBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
