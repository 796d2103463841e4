package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the timetable search screen (layout timetable_subscriptions_search_fragment): the
 * header with the search input behind the list, the list of the search type and the results (its
 * first row is transparent, so the header shows through), the placeholder text and the progress
 * bar, with the view model (variable 64). {@link TimetableSubscriptionSearchBindingImpl} binds them.
 */
public abstract class TimetableSubscriptionSearchBinding extends ViewDataBinding {
    public final LinearLayout header;

    public final EditText searchInput;

    public final RecyclerViewWithTransparentHeader resultsRecyclerView;

    public final TextView placeholderText;

    public final ProgressBar progressBar;

    protected TimetableSubscriptionSearchViewModel mViewModel;

    protected TimetableSubscriptionSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout header, EditText searchInput, RecyclerViewWithTransparentHeader resultsRecyclerView,
            TextView placeholderText, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.searchInput = searchInput;
        this.resultsRecyclerView = resultsRecyclerView;
        this.placeholderText = placeholderText;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(TimetableSubscriptionSearchViewModel viewModel);

    public TimetableSubscriptionSearchViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TimetableSubscriptionSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscriptions_search_fragment, root, attachToRoot);
    }

    public static TimetableSubscriptionSearchBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
