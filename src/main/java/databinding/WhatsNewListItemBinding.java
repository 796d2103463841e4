/*
 * Declares the binding for one What's New list row: the image, title and description views fixed
 * at construction, plus the highlight and view model that the subclass's setItem and setViewModel
 * store in mItem and mViewModel. The static inflate and bind helpers get the concrete class
 * through DataBindingUtil, so callers work with this type only.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one feature highlight (layout whats_new_list_item): image, title and description,
 * with the highlight (variable 26) and the screen's view model (64).
 * {@link WhatsNewListItemBindingImpl} binds them.
 */
public abstract class WhatsNewListItemBinding extends ViewDataBinding {
    public final ImageView highlightImage;

    public final TextView highlightTitle;

    public final TextView highlightDescription;

    /**
     * Set by setItem and null until then; while it is null the subclass clears both texts and
     * hides the image.
     */
    protected FeatureHighlight mItem;

    protected WhatsNewViewModel mViewModel;

    protected WhatsNewListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView highlightImage, TextView highlightTitle, TextView highlightDescription) {
        super(bindingComponent, root, localFieldCount);
        this.highlightImage = highlightImage;
        this.highlightTitle = highlightTitle;
        this.highlightDescription = highlightDescription;
    }

    public abstract void setItem(FeatureHighlight item);

    public FeatureHighlight getItem() {
        return this.mItem;
    }

    /**
     * The subclass stores the model without scheduling a rebind, because nothing in the row reads
     * it.
     */
    public abstract void setViewModel(WhatsNewViewModel viewModel);

    public WhatsNewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static WhatsNewListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.whats_new_list_item, root, attachToRoot);
    }

    public static WhatsNewListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
