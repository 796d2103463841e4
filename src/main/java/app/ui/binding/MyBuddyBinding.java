/*
 * Declares the views and the two variables of the buddy page binding. Each view reference is set
 * once in the constructor, and the buddy and the view model stay null until the subclass's setters
 * store them. The static inflate and bind methods go through DataBindingUtil with the
 * my_buddy_fragment layout, which returns the generated subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy.MyBuddyViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the chosen buddy's page (layout my_buddy_fragment): the toolbar, avatar and name,
 * the list of the profile's details, the e-mail, WhatsApp and report buttons and the progress bar,
 * with the buddy (variable 5) and the screen's view model (64).
 * {@link MyBuddyBindingImpl} binds it.
 */
public abstract class MyBuddyBinding extends ViewDataBinding {
    /**
     * The field is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View toolbar;

    public final ImageView ivBuddyAvatar;

    public final TextView tvBuddyName;

    public final RecyclerView recyclerView;

    public final Button btnBuddyEmail;

    public final Button btnBuddyWhatsApp;

    public final Button btnReportBuddy;

    public final ProgressBar pbBuddyBeginner;

    /**
     * The buddy is held apart from the view model, and the subclass's click handlers pass it to
     * the view model's methods.
     */
    protected Buddy mBuddy;

    protected MyBuddyViewModel mViewModel;

    protected MyBuddyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View toolbar, ImageView ivBuddyAvatar, TextView tvBuddyName, RecyclerView recyclerView, Button btnBuddyEmail, Button btnBuddyWhatsApp, Button btnReportBuddy, ProgressBar pbBuddyBeginner) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.ivBuddyAvatar = ivBuddyAvatar;
        this.tvBuddyName = tvBuddyName;
        this.recyclerView = recyclerView;
        this.btnBuddyEmail = btnBuddyEmail;
        this.btnBuddyWhatsApp = btnBuddyWhatsApp;
        this.btnReportBuddy = btnReportBuddy;
        this.pbBuddyBeginner = pbBuddyBeginner;
    }

    public abstract void setBuddy(Buddy buddy);

    public Buddy getBuddy() {
        return this.mBuddy;
    }

    public abstract void setViewModel(MyBuddyViewModel viewModel);

    public MyBuddyViewModel getViewModel() {
        return this.mViewModel;
    }

    public static MyBuddyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.my_buddy_fragment, root, attachToRoot);
    }

    /**
     * This works like the three-argument form with no parent and no attaching, so the root takes
     * no layout parameters from a parent.
     */
    public static MyBuddyBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.my_buddy_fragment, null, false);
    }

    /**
     * Returns the binding for a view that was inflated from this layout.
     */
    public static MyBuddyBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
