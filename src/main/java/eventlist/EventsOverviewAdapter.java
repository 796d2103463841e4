package eventlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.GenericViewHolder;
import base.HeaderAdapter;

/**
 * The events list. Position 0 is the transparent header and event i sits at position i + 1, with
 * its image (unless the config hides overview images or the event has none), title and
 * description; a tap opens the event. Showing the last event asks the view model for the next
 * page.
 */
public final class EventsOverviewAdapter extends HeaderAdapter {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_EVENT = 1;

    private final EventsViewModel viewModel;
    private final List<Event> events = new ArrayList<>();

    public EventsOverviewAdapter(EventsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Shows the given events; the adapter keeps its own copy of the list. */
    public void setItems(List<Event> events) {
        this.events.clear();
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_EVENT;
    }

    @Override
    public int getItemCount() {
        return events.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_EVENT) {
            return new EventViewHolder(inflater.inflate(R.layout.events_overview_list_item, parent, false));
        }
        return new GenericViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EventViewHolder)) {
            return;
        }
        ((EventViewHolder) holder).bind(events.get(position - 1));
        boolean isLast = position == getItemCount() - 1;
        sizeRow(holder.itemView, isLast);
        if (isLast) {
            // The view model ignores this while a page is loading or after the last page.
            viewModel.loadNextPage();
        }
    }

    /** One event: image, title and description; a tap opens the event's page. */
    private final class EventViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView description;
        private Event event;

        EventViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.event_image);
            title = itemView.findViewById(R.id.event_title);
            description = itemView.findViewById(R.id.event_description);
            itemView.setOnClickListener(view -> {
                if (event != null) {
                    viewModel.onEventClicked(event);
                }
            });
        }

        void bind(Event event) {
            this.event = event;
            title.setText(event.getTitle());
            description.setText(event.getDescription());
            String imageUrl = event.getImageUrl();
            boolean showImage = !viewModel.shouldHideOverviewImages() && imageUrl != null && !imageUrl.isEmpty();
            image.setVisibility(showImage ? View.VISIBLE : View.GONE);
            if (showImage) {
                Glide.with(image).load(imageUrl).into(image);
            } else {
                Glide.with(image).clear(image);
            }
        }
    }
}
