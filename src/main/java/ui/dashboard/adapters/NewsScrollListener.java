/*
 * Scroll listener for the dashboard news carousel that keeps the view model in step with the
 * user's swiping. Dragging clears the pending click event. When scrolling stops, it emits the view
 * model flag and stores the index of the item that is now showing.
 */
package ui.dashboard.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

public final class NewsScrollListener extends RecyclerView.OnScrollListener {

    final DashboardViewModel viewModel;

    NewsScrollListener(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // user started dragging
                viewModel.clearClickEvent();
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                viewModel.emitFlag();

                // scroll stopped: store the currently selected news index
                Integer selectedIndex = null;
                // The first fully visible position is preferred. If no item is fully visible (-1),
                // the first partly visible one is used instead, and that can itself be -1 when
                // nothing is on screen.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (linearLayoutManager != null) {
                    selectedIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }

                //if the first lookup found no position, fall back to the second lookup
                if (selectedIndex != null && selectedIndex == -1) {
                    linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    selectedIndex = linearLayoutManager != null
                            ? linearLayoutManager.findFirstVisibleItemPosition()
                            : null;
                }

                if (selectedIndex != null) {
                    viewModel.setSelectedIndex(selectedIndex);
                }
                break;
        }
    }
}
