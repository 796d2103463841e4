package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.BindingViewHolder;
import app.ui.binding.NewsOverviewItemBinding;
import base.HeaderAdapter;

/**
 * The news overview list: a transparent header row, then one row per news item (layout
 * news_overview_list_item) bound with the item (variable 26) and the view model (variable 64). The
 * last row is stretched to the list's height (see HeaderAdapter), and binding it asks the view
 * model for the next page until the last page has been loaded.
 */
public final class NewsOverviewAdapter extends HeaderAdapter {
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_NEWS = 1;

    private final NewsViewModel viewModel;

    private final List<News> items = new ArrayList<>();

    public NewsOverviewAdapter(NewsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Replaces the news items; null shows none. */
    public void submitItems(Iterable<? extends News> news) {
        items.clear();
        if (news != null) {
            for (News item : news) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false));
        }
        return new BindingViewHolder(NewsOverviewItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof BindingViewHolder)) {
            return;
        }
        boolean lastRow = position == getItemCount() - 1;
        ((BindingViewHolder) holder).setBindingVariable(64, viewModel);
        ((BindingViewHolder) holder).bindItem(items.get(position - 1));
        sizeRow(holder.itemView, lastRow);
        if (lastRow && !viewModel.isLastPage()) {
            // Posted: the next page may arrive at once, and the list cannot change while it binds.
            holder.itemView.post(viewModel::loadNextPage);
        }
    }

    /** The transparent header row. */
    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
