/*
 * Declares the views and the two variables of one item on a dynamic content page. The views are
 * found once, when the binding is created, and kept in final fields. The static helpers inflate or
 * bind through DataBindingUtil, which chooses the implementation class for the layout.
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
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one item of a dynamic content page (layout dynamic_content_item): its text, image,
 * action icon and divider, with the item (variable 26) and the page's view model (64).
 * {@link DynamicContentItemBindingImpl} binds it.
 */
public abstract class DynamicContentItemBinding extends ViewDataBinding {
    public final TextView tvItemContent;

    public final ImageView ivItemImage;

    /**
     * The action icon; shown only for items that are neither an image nor a heading.
     */
    public final ImageView ivItemIcon;

    /**
     * Shown or hidden per item as the view model decides.
     */
    public final View vItemDivider;

    /**
     * Last values given to setItem and setViewModel; the getters return these.
     */
    protected DynamicContentItem mItem;

    protected DynamicContentViewModel mViewModel;

    protected DynamicContentItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvItemContent, ImageView ivItemImage, ImageView ivItemIcon, View vItemDivider) {
        super(bindingComponent, root, localFieldCount);
        this.tvItemContent = tvItemContent;
        this.ivItemImage = ivItemImage;
        this.ivItemIcon = ivItemIcon;
        this.vItemDivider = vItemDivider;
    }

    /**
     * An implementation stores the item, marks it dirty and requests a rebind, so the views change
     * on the next pass.
     */
    public abstract void setItem(DynamicContentItem item);

    public DynamicContentItem getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(DynamicContentViewModel viewModel);

    public DynamicContentViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters.
     */
    public static DynamicContentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dynamic_content_item, root, attachToRoot);
    }

    /**
     * Inflates with no parent, so the view gets no layout parameters from a container until it is
     * added to one.
     */
    public static DynamicContentItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dynamic_content_item, null, false);
    }

    public static DynamicContentItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
