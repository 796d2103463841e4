/*
 * Holds the views of the job detail screen and the two values bound to them, the job and the view
 * model. inflate and bind obtain the binding through DataBindingUtil for jobs_detail_fragment. The
 * abstract setters let the subclass record which value changed and schedule a rebind, and the
 * getters return the stored fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy;
import com.velsazo.mijnstucommapp.ui.screens.jobs.detail.JobsDetailViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of a job's detail screen (layout jobs_detail_fragment): title, company and place,
 * description, phone and e-mail, the contact and apply buttons and the progress bar, with the job
 * (vacancy) and the view model (variable 64). {@link JobsDetailBindingImpl} binds them.
 */
public abstract class JobsDetailBinding extends ViewDataBinding {
    public final TextView title;

    public final TextView subtitle;

    public final TextView description;

    public final TextView phone;

    public final TextView email;

    public final Button contactButton;

    public final Button applyButton;

    public final ProgressBar progressBar;

    /**
     * May be null. The subclass then sets null texts and hides the phone and e-mail lines.
     */
    protected Vacancy mVacancy;

    /**
     * The subclass reads it for the three StateFlows and again at each tap.
     */
    protected JobsDetailViewModel mViewModel;

    /**
     * JobsDetailBindingImpl passes 3 for localFieldCount, one slot for each StateFlow it observes.
     */
    protected JobsDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView title, TextView subtitle, TextView description, TextView phone, TextView email,
            Button contactButton, Button applyButton, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.phone = phone;
        this.email = email;
        this.contactButton = contactButton;
        this.applyButton = applyButton;
        this.progressBar = progressBar;
    }

    /**
     * Only this setter sets the job, because setVariable in JobsDetailBindingImpl matches only id
     * 64.
     */
    public abstract void setVacancy(Vacancy vacancy);

    public Vacancy getVacancy() {
        return this.mVacancy;
    }

    public abstract void setViewModel(JobsDetailViewModel viewModel);

    public JobsDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The layout resource is fixed, so the result always matches jobs_detail_fragment.
     */
    public static JobsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_detail_fragment, root, attachToRoot);
    }

    public static JobsDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
