package rooms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.GenericViewHolder;
import base.HeaderAdapter;

/**
 * The room search results. Position 0 is the transparent header; the found rooms follow (room i
 * at position i + 1), each opening its details when tapped. Without rooms, position 1 shows the
 * view model's empty-state message instead, kept current for as long as the lifecycle owner (the
 * screen's view) lives.
 */
public final class RoomAvailabilityAdapter extends HeaderAdapter {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ROOM = 1;
    private static final int VIEW_TYPE_EMPTY = 2;

    private final RoomAvailabilityOverviewViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final List<RoomNameAndId> rooms = new ArrayList<>();

    public RoomAvailabilityAdapter(RoomAvailabilityOverviewViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Shows the given rooms (null for none); the adapter keeps its own copy of the list. */
    public void setRooms(List<RoomNameAndId> rooms) {
        this.rooms.clear();
        if (rooms != null) {
            this.rooms.addAll(rooms);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return rooms.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ROOM;
    }

    @Override
    public int getItemCount() {
        // The header, then the rooms or the single empty-state row.
        return 1 + Math.max(rooms.size(), 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_ROOM:
                return new RoomViewHolder(inflater.inflate(R.layout.room_availability_list_item, parent, false));
            case VIEW_TYPE_EMPTY:
                return new EmptyStateViewHolder(inflater.inflate(R.layout.room_availability_empty_state_item, parent, false));
            default:
                return new GenericViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoomViewHolder) {
            ((RoomViewHolder) holder).bind(rooms.get(position - 1));
        }
        if (position > 0) {
            sizeRow(holder.itemView, position == getItemCount() - 1);
        }
    }

    /** A found room: its name; a tap opens its details. */
    private final class RoomViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private RoomNameAndId room;

        RoomViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.room_availability_room_name);
            itemView.setOnClickListener(view -> {
                if (room != null) {
                    viewModel.openRoomDetail(room);
                }
            });
        }

        void bind(RoomNameAndId room) {
            this.room = room;
            name.setText(room.getName());
        }
    }

    /** The message shown when there are no rooms, following the view model's empty-state text. */
    private final class EmptyStateViewHolder extends RecyclerView.ViewHolder {

        EmptyStateViewHolder(View itemView) {
            super(itemView);
            TextView message = itemView.findViewById(R.id.room_availability_empty_state);
            viewModel.getEmptyStateMessage().observe(lifecycleOwner, textId -> {
                if (textId != null && textId != 0) {
                    message.setText(textId);
                } else {
                    message.setText(null);
                }
            });
        }
    }
}
