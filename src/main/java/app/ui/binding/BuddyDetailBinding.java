/*
 * Abstract binding for the buddy detail layout: it holds the four views and the two variables,
 * whose setters the subclass implements. inflate and bind go through DataBindingUtil, which lets
 * the app's mapper pick the concrete class from the root tag. Unlike the log-in binding it
 * includes no other layouts, so nothing is registered as contained.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of a buddy's details (layout buddy_detail_fragment): avatar, name, the list of the
 * profile's details and the button to connect with the buddy, with the buddy (variable 5) and the
 * buddy overview's view model (64).
 * {@link BuddyDetailBindingImpl} binds it.
 */
public abstract class BuddyDetailBinding extends ViewDataBinding {
    public final ImageView ivBuddyAvatar;

    public final TextView tvBuddyName;

    public final RecyclerView recyclerView;

    public final Button btnConnectBuddy;

    protected Buddy mBuddy;

    protected BuddyBeginnerViewModel mViewModel;

    protected BuddyDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivBuddyAvatar, TextView tvBuddyName, RecyclerView recyclerView, Button btnConnectBuddy) {
        super(bindingComponent, root, localFieldCount);
        this.ivBuddyAvatar = ivBuddyAvatar;
        this.tvBuddyName = tvBuddyName;
        this.recyclerView = recyclerView;
        this.btnConnectBuddy = btnConnectBuddy;
    }

    public abstract void setBuddy(Buddy buddy);

    public Buddy getBuddy() {
        // Null until the subclass's setBuddy has stored a buddy.
        return this.mBuddy;
    }

    public abstract void setViewModel(BuddyBeginnerViewModel viewModel);

    public BuddyBeginnerViewModel getViewModel() {
        // Null until the subclass's setViewModel has stored one.
        return this.mViewModel;
    }

    public static BuddyDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_detail_fragment, root, attachToRoot);
    }

    public static BuddyDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, LayoutInflater does not apply the root's layout_ parameters, and the
        // caller has to attach the returned root itself.
        return DataBindingUtil.inflate(inflater, R.layout.buddy_detail_fragment, null, false);
    }

    public static BuddyDetailBinding bind(View view) {
        // The view must be the root of an inflated buddy_detail_fragment, whose tag
        // layout/buddy_detail_fragment_0 the mapper checks against that layout's id.
        return DataBindingUtil.bind(view);
    }
}
