/*
 * Holds the more menu's scroll view, entry list, fixed rows, about section and environment label,
 * along with the view model and a website handler. inflate and bind go through DataBindingUtil for
 * more_menu_fragment. The abstract setters let MoreMenuFragmentBindingImpl mark what changed, and
 * the getters return the stored values. The view model supplies the list and each row's
 * visibility, while the website handler is a plain Runnable supplied by the screen.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the more menu (layout more_menu_fragment): the list of config-driven entries and the
 * fixed rows below it (settings, beta tester, support, rate app, the about section with the
 * website and the support file, logout and the environment name), with the view model (variable
 * 64) and the website click handler (variable 33). {@link MoreMenuFragmentBindingImpl} binds them.
 */
public abstract class MoreMenuFragmentBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;

    public final RecyclerView menuList;

    public final TextView settingsRow;

    public final TextView betaTesterRow;

    public final TextView feedbackRow;

    public final TextView rateAppRow;

    public final LinearLayout aboutSection;

    public final TextView websiteRow;

    public final TextView saveSupportInfoRow;

    public final TextView logoutRow;

    public final TextView environmentName;

    /**
     * Supplies the navigationItems LiveData, the row visibility flags, the environment name and
     * the targets of six of the row clicks.
     */
    protected MoreMenuViewModel mViewModel;

    /**
     * May be null, in which case a click on the website row does nothing.
     */
    protected Runnable mWebsiteClick;

    /**
     * MoreMenuFragmentBindingImpl passes localFieldCount 1, for the navigationItems LiveData.
     */
    protected MoreMenuFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            NestedScrollView scrollView, RecyclerView menuList, TextView settingsRow, TextView betaTesterRow,
            TextView feedbackRow, TextView rateAppRow, LinearLayout aboutSection, TextView websiteRow,
            TextView saveSupportInfoRow, TextView logoutRow, TextView environmentName) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.menuList = menuList;
        this.settingsRow = settingsRow;
        this.betaTesterRow = betaTesterRow;
        this.feedbackRow = feedbackRow;
        this.rateAppRow = rateAppRow;
        this.aboutSection = aboutSection;
        this.websiteRow = websiteRow;
        this.saveSupportInfoRow = saveSupportInfoRow;
        this.logoutRow = logoutRow;
        this.environmentName = environmentName;
    }

    public abstract void setViewModel(MoreMenuViewModel viewModel);

    public MoreMenuViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * In the subclass this setter does not rebind. The row's listener reads the field when
     * clicked, so a new handler takes effect at the next tap.
     */
    public abstract void setWebsiteClick(Runnable websiteClick);

    public Runnable getWebsiteClick() {
        return this.mWebsiteClick;
    }

    /**
     * The layout resource is fixed, so the result always matches more_menu_fragment.
     */
    public static MoreMenuFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.more_menu_fragment, root, attachToRoot);
    }

    public static MoreMenuFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
