package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one job in the jobs overview (layouts jobs_overview_list_item and featured_jobs_item,
 * which hold the same views): its title and subtitle, with the job (variable 26) and the
 * overview's view model (variable 64). {@link JobsListItemBindingImpl} binds them.
 */
public abstract class JobsListItemBinding extends ViewDataBinding {
    public final TextView title;

    public final TextView subtitle;

    protected VacancyListItem mItem;

    protected JobsOverviewViewModel mViewModel;

    protected JobsListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setItem(VacancyListItem item);

    public VacancyListItem getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(JobsOverviewViewModel viewModel);

    public JobsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static JobsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_overview_list_item, root, attachToRoot);
    }

    public static JobsListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
