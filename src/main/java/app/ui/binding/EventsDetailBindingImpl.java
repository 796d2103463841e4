/*
 * Redraws an event page when its event or view model changes. setEvent and setViewModel each set a
 * dirty bit and request a rebind. executeBindings clears the bits under the lock and uses them to
 * choose what to redraw: the texts follow the event, the header image follows both inputs, and the
 * two click listeners are attached only on a full rebind. Both listeners call onClick, which tells
 * them apart by source id and reads the current event and view model at the moment of the tap.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds an event's page: title and description, the header image (loaded from the event's image
 * address, hidden when the view model says so; a tap opens it full screen) and the share button.
 */
public class EventsDetailBindingImpl extends EventsDetailBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 the event, 0x2 the view model, 0x4 a full rebind.
    private static final long EVENT = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    private static final long FULL = 0x4L;

    static {
        // The header, the scrolling page and its transparent top are looked up only by id.
        sViewsWithIds.put(R.id.header_container, 5);
        sViewsWithIds.put(R.id.transparent_header, 6);
        sViewsWithIds.put(R.id.content_container, 7);
    }

    /**
     * Source id 1, for a tap on the header image.
     */
    private final View.OnClickListener mCallbackImage;

    /**
     * Source id 2, for the share button.
     */
    private final View.OnClickListener mCallbackShare;

    private long mDirtyFlags;

    public EventsDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the header image, 2 the title, 3 the description, 4 the share
        // button, 5 the header, 6 the scrolling page, 7 its transparent top.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EventsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (ImageView) bindings[1],
                (NestedScrollViewWithTransparentHeader) bindings[6], (View) bindings[7], (TextView) bindings[2],
                (TextView) bindings[3], (Button) bindings[4]);
        // This value is replaced right away by invalidateAll, which leaves only FULL.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // The tags on the bound views are cleared once the views have been mapped.
        this.eventHeaderImage.setTag(null);
        this.eventTitle.setTag(null);
        this.eventDescription.setTag(null);
        this.eventShare.setTag(null);
        setRootTag(root);
        this.mCallbackImage = new OnClickListener(this, 1);
        this.mCallbackShare = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. FULL alone passes all three masks in executeBindings,
            // so nothing is skipped.
            this.mDirtyFlags = FULL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model has an id here. The event comes only through setEvent, which also
        // sends no property change notice.
        if (64 == variableId) {
            setViewModel((EventsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEvent(Event event) {
        this.mEvent = event;
        synchronized (this) {
            this.mDirtyFlags |= EVENT;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(EventsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        EventsViewModel viewModel = this.mViewModel;
        Event event = this.mEvent;
        // A tap before both inputs are set, or after either is cleared, does nothing.
        if (viewModel == null || event == null) {
            return;
        }
        // Any id other than 1 is handled as share; only ids 1 and 2 are ever created.
        if (sourceId == 1) {
            viewModel.onImageClicked(event);
        } else {
            viewModel.onShareEvent(event);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setter that runs meanwhile
            // leaves its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Event event = this.mEvent;
        EventsViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (EVENT | FULL)) != 0L) {
            TextViewBindingAdapter.setText(this.eventTitle, event != null ? event.getTitle() : null);
            TextViewBindingAdapter.setText(this.eventDescription, event != null ? event.getDescription() : null);
        }
        if ((dirtyFlags & (EVENT | VIEW_MODEL | FULL)) != 0L) {
            // Example: after setViewModel alone the flags are 0x2. Then 2 & (EVENT | FULL) is 0,
            // so the texts stay, but 2 & 7 is 2, so the image is checked again, since
            // shouldHideEventImage depends on the view model.
            boolean showImage = event != null && viewModel != null && !viewModel.shouldHideEventImage(event);
            ViewAdapters.setVisibility(this.eventHeaderImage, showImage);
            if (showImage) {
                Glide.with(this.eventHeaderImage).load(event.getImageUrl()).into(this.eventHeaderImage);
            } else {
                // Clearing also cancels any load still running for this view, so a late result
                // cannot fill an image that is now hidden.
                Glide.with(this.eventHeaderImage).clear(this.eventHeaderImage);
            }
        }
        // The listener objects never change, so setting them on a full rebind is enough.
        if ((dirtyFlags & FULL) != 0L) {
            this.eventHeaderImage.setOnClickListener(this.mCallbackImage);
            this.eventShare.setOnClickListener(this.mCallbackShare);
        }
    }
}
