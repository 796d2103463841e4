/*
 * Holds a buddy row's avatar, name and education views, plus its two variables: the buddy and the
 * overview's view model. Both setters are abstract, so the subclass can flag which one changed and
 * request a rebind. The getters return whatever was last set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one buddy in the overview (layout buddy_overview_list_item): avatar, name and
 * education, with the buddy (variable 26) and the overview's view model (64).
 * {@link BuddyOverviewListItemBindingImpl} binds it.
 */
public abstract class BuddyOverviewListItemBinding extends ViewDataBinding {
    public final ImageView ivBuddyAvatar;

    public final TextView tvBuddyName;

    public final TextView tvBuddyEducation;

    /**
     * Stored by the subclass's setBuddy; null until a row is bound.
     */
    protected Buddy mBuddy;

    /**
     * Shared by every row; the subclass uses it for the avatar drawable and for the click that
     * opens details.
     */
    protected BuddyBeginnerViewModel mViewModel;

    protected BuddyOverviewListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivBuddyAvatar, TextView tvBuddyName, TextView tvBuddyEducation) {
        super(bindingComponent, root, localFieldCount);
        this.ivBuddyAvatar = ivBuddyAvatar;
        this.tvBuddyName = tvBuddyName;
        this.tvBuddyEducation = tvBuddyEducation;
    }

    public abstract void setBuddy(Buddy buddy);

    public Buddy getBuddy() {
        return this.mBuddy;
    }

    public abstract void setViewModel(BuddyBeginnerViewModel viewModel);

    public BuddyBeginnerViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * In a list adapter, pass the list as root and false, since the list attaches rows itself.
     */
    public static BuddyOverviewListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_overview_list_item, root, attachToRoot);
    }

    public static BuddyOverviewListItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_overview_list_item, null, false);
    }

    /**
     * Wraps an already inflated row view instead of inflating a new one.
     */
    public static BuddyOverviewListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
