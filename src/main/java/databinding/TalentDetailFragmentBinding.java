/*
 * Holds the detail screen's views, the nested binding of the included website row, and the match
 * and view model, and offers inflate and bind to create the binding; the concrete binding fills
 * them. websiteItem is itself a binding, so its root view and its item come from that binding
 * rather than from a view field here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.binding.ItemGenericDetailBinding;

/**
 * Binding of a talent match's detail screen (layout talent_detail_fragment): the company's
 * initials, the title and company name, the vacancy and company tabs with the description and the
 * company's website row (included item_generic_detail), and the contact buttons, with the match and
 * the view model (variable 64). {@link TalentDetailFragmentBindingImpl} binds them.
 */
public abstract class TalentDetailFragmentBinding extends ViewDataBinding {
    public final ImageView companyLogo;

    public final TextView title;

    public final TextView companyName;

    public final TabLayout tabLayout;

    /**
     * The tab content container; the concrete binding clears its tag, and the website row is
     * included inside it.
     */
    public final LinearLayout details;

    public final TextView description;

    /**
     * The included row's own binding: the detail binding passes it the website item, forwards the
     * lifecycle owner to it and runs its pending bindings at the end of each pass.
     */
    public final ItemGenericDetailBinding websiteItem;

    public final Button contactButton;

    public final Button webContactButton;

    protected Match mMatch;

    protected TalentDetailViewModel mViewModel;

    protected TalentDetailFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView companyLogo, TextView title, TextView companyName, TabLayout tabLayout, LinearLayout details,
            TextView description, ItemGenericDetailBinding websiteItem, Button contactButton, Button webContactButton) {
        super(bindingComponent, root, localFieldCount);
        this.companyLogo = companyLogo;
        this.title = title;
        this.companyName = companyName;
        this.tabLayout = tabLayout;
        this.details = details;
        this.description = description;
        this.websiteItem = websiteItem;
        this.contactButton = contactButton;
        this.webContactButton = webContactButton;
    }

    /**
     * Only marks the match dirty and requests a rebind; the title, company name, description and
     * website item are refreshed on the next pass.
     */
    public abstract void setMatch(Match match);

    public Match getMatch() {
        return this.mMatch;
    }

    public abstract void setViewModel(TalentDetailViewModel viewModel);

    public TalentDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TalentDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.talent_detail_fragment, root, attachToRoot);
    }

    /**
     * The view must be the root of an inflated talent_detail_fragment layout.
     */
    public static TalentDetailFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
