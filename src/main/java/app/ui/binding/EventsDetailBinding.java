/*
 * Gives the event detail fragment typed access to its seven views and to its event and view model
 * variables. Callers can inflate or bind events_detail_fragment without naming the concrete class.
 * The setters are abstract: the implementation records which input changed and redraws from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of an event's page (layout events_detail_fragment): the header with the event's image
 * behind a scrolling page whose transparent top (the content container) shows the header, then the
 * title, description and share button, with the event and the view model (variable 64).
 * {@link EventsDetailBindingImpl} binds them.
 */
public abstract class EventsDetailBinding extends ViewDataBinding {
    /**
     * Reached only by id; no value is bound to it.
     */
    public final FrameLayout headerContainer;

    public final ImageView eventHeaderImage;

    public final NestedScrollViewWithTransparentHeader transparentHeader;

    /**
     * Typed as a plain View, so any view type in the layout fits here.
     */
    public final View contentContainer;

    public final TextView eventTitle;

    public final TextView eventDescription;

    public final Button eventShare;

    /**
     * setVariable has no id for the event; it is set only through setEvent.
     */
    protected Event mEvent;

    protected EventsViewModel mViewModel;

    /**
     * localFieldCount is the number of observed fields; the implementation passes 0.
     */
    protected EventsDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout headerContainer, ImageView eventHeaderImage, NestedScrollViewWithTransparentHeader transparentHeader,
            View contentContainer, TextView eventTitle, TextView eventDescription, Button eventShare) {
        super(bindingComponent, root, localFieldCount);
        this.headerContainer = headerContainer;
        this.eventHeaderImage = eventHeaderImage;
        this.transparentHeader = transparentHeader;
        this.contentContainer = contentContainer;
        this.eventTitle = eventTitle;
        this.eventDescription = eventDescription;
        this.eventShare = eventShare;
    }

    public abstract void setEvent(Event event);

    public Event getEvent() {
        return this.mEvent;
    }

    public abstract void setViewModel(EventsViewModel viewModel);

    public EventsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true, the inflated page is added to root at once.
     */
    public static EventsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.events_detail_fragment, root, attachToRoot);
    }

    public static EventsDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
