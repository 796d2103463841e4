/*
 * Turns changes to the match, the view model and four LiveData values into view updates, with one
 * dirty bit per source so that a pass recomputes only the parts whose inputs changed. The view
 * model's three built LiveData objects are fetched again only when the view model changes. They
 * are then registered as local fields 0 to 3, together with the tab index, so that their emissions
 * set the field bits. The included website row is driven from here: it gets its item, the
 * lifecycle owner and its rebind at the end of every pass.
 */
package databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.models.talent.ContactTypes;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.binding.ItemGenericDetailBinding;
import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a talent match: its texts, the company's initials drawn by the view model, the vacancy tab
 * (description) or the company tab (website row) as the view model's tab index says, the "contact
 * me" button while the company can be contacted directly (it opens the contact screen) and the
 * website button while the match can be applied to online (it sends the request and confirms it).
 */
public class TalentDetailFragmentBindingImpl extends TalentDetailFragmentBinding implements OnClickListener.Listener {
    /**
     * Ten binding slots: 0 is the root, 1 the details container, 6 the included website row, and
     * the rest the mapped views below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x8 the LiveData of local fields 0 to 3, 0x10 the match, 0x20 the view
    // model, 0x40 a full rebind.
    private static final long FIELDS = 0xfL;

    private static final long MATCH = 0x10L;

    private static final long VIEW_MODEL = 0x20L;

    private static final long FULL = 0x40L;

    private static final int CLICK_CONTACT = 1;

    private static final int CLICK_WEB = 2;

    static {
        // The website row is included in the tab content (slot 1) and takes slot 6.
        sIncludes.setIncludes(1, new String[]{"item_generic_detail"}, new int[]{6},
                new int[]{R.layout.item_generic_detail});
        sViewsWithIds.put(R.id.company_logo, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.company_name, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.contact_button, 8);
        sViewsWithIds.put(R.id.web_contact_button, 9);
    }

    /**
     * Both buttons use this binding as their listener; the id given to OnClickListener tells
     * onClick which button was pressed.
     */
    private final View.OnClickListener mCallbackContact;

    private final View.OnClickListener mCallbackWeb;

    /** The view model builds these on each read, so they are taken once per view model. */
    private LiveData<Drawable> initials;

    private LiveData<Boolean> directContact;

    private LiveData<Boolean> webContact;

    private long mDirtyFlags;

    public TalentDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TalentDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
                (TabLayout) bindings[7], (LinearLayout) bindings[1], (TextView) bindings[5],
                (ItemGenericDetailBinding) bindings[6], (Button) bindings[8], (Button) bindings[9]);
        // -1L marks everything dirty until invalidateAll below narrows it to FULL.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.details.setTag(null);
        // Ties the included row to this binding, so a rebind that the row requests is requested on
        // this binding instead.
        setContainedBinding(this.websiteItem);
        setRootTag(root);
        this.mCallbackContact = new OnClickListener(this, CLICK_CONTACT);
        this.mCallbackWeb = new OnClickListener(this, CLICK_WEB);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
        }
        // The included row is invalidated too, so a full rebind also redraws the website row.
        this.websiteItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included row also counts as pending here.
        return this.websiteItem.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Example: a new value in the tab index (field 3) sets 0x8, which reaches the branch
            // that registers and reads the LiveData values.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The match has no id here, so it can only be set by calling setMatch.
        if (64 == variableId) {
            setViewModel((TalentDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMatch(Match match) {
        this.mMatch = match;
        synchronized (this) {
            this.mDirtyFlags |= MATCH;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(TalentDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included row gets the same owner, so any LiveData it binds follows this screen's
        // lifecycle.
        this.websiteItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TalentDetailViewModel viewModel = this.mViewModel;
        // Clicks before a view model is set are ignored.
        if (viewModel == null) {
            return;
        }
        if (sourceId == CLICK_CONTACT) {
            viewModel.onContactMeClicked();
        } else {
            viewModel.submitContactRequest(getRoot().getContext().getString(R.string.talent_detail_contact_request_sent));
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Match match = this.mMatch;
        TalentDetailViewModel viewModel = this.mViewModel;
        // The LiveData objects are fetched again only when the view model changes, so the
        // registrations below keep observing the same instances between passes.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.initials = viewModel != null ? viewModel.getInitialsDrawable() : null;
            this.directContact = viewModel != null ? viewModel.getHasDirectContact() : null;
            this.webContact = viewModel != null ? viewModel.getContactTypeAvailable(ContactTypes.WEB.getValue()) : null;
        }
        if ((dirtyFlags & (MATCH | VIEW_MODEL | FULL)) != 0L) {
            TextViewBindingAdapter.setText(this.title, match != null ? match.getTitle() : null);
            TextViewBindingAdapter.setText(this.companyName,
                    match != null && match.getCompany() != null ? match.getCompany().getName() : null);
            TextViewBindingAdapter.setText(this.description, match != null ? match.getDescription() : null);
            // The website item depends on both the match and the view model; it is null when no
            // view model is set.
            this.websiteItem.setItem(viewModel != null ? viewModel.getWebsiteItem(match) : null);
        }
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) != 0L) {
            // Registering replaces any earlier LiveData in the same slot, and passing null stops
            // observing that slot.
            updateLiveDataRegistration(0, this.initials);
            updateLiveDataRegistration(1, this.directContact);
            updateLiveDataRegistration(2, this.webContact);
            updateLiveDataRegistration(3, viewModel != null ? viewModel.getTabIndex() : null);
            this.companyLogo.setImageDrawable(this.initials != null ? this.initials.getValue() : null);
            ViewAdapters.setVisibility(this.contactButton,
                    this.directContact != null && Boolean.TRUE.equals(this.directContact.getValue()));
            ViewAdapters.setVisibility(this.webContactButton,
                    this.webContact != null && Boolean.TRUE.equals(this.webContact.getValue()));
            Integer tab = viewModel != null ? viewModel.getTabIndex().getValue() : null;
            // Only index 1 selects the company tab; 0, null or any other index shows the vacancy
            // description. Example: index 1 hides the description and shows the website row.
            boolean companyTab = tab != null && tab == 1;
            ViewAdapters.setVisibility(this.description, !companyTab);
            ViewAdapters.setVisibility(this.websiteItem.getRoot(), companyTab);
        }
        if ((dirtyFlags & FULL) != 0L) {
            // The listeners are fixed objects, so they are set only once, on a full rebind.
            this.contactButton.setOnClickListener(this.mCallbackContact);
            this.webContactButton.setOnClickListener(this.mCallbackWeb);
        }
        // Runs the included row's pending bindings after setItem above, so the row shows the new
        // item in the same pass.
        executeBindingsOn(this.websiteItem);
    }
}
