package enrollment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;

import app.ui.BindingViewHolder;
import app.ui.binding.RegistrationHeaderBinding;
import app.ui.binding.RegistrationItemBinding;

/**
 * The enrollment progress list: the selected enrollment as a header row (layout
 * registration_progress_header), followed by its steps (layout registration_progress_item), each
 * bound with its item (variable 26) and the view model (variable 64). Nothing shows until an
 * enrollment is selected.
 */
public final class ProgressAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    private final RegistrationViewModel viewModel;

    private EnrollmentProgress selectedProgress;

    public ProgressAdapter(RegistrationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Shows the given enrollment and its steps; null shows nothing. */
    public void setSelectedProgress(EnrollmentProgress enrollmentProgress) {
        this.selectedProgress = enrollmentProgress;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return selectedProgress == null ? 0 : 1 + selectedProgress.getEnrollmentProgressItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new BindingViewHolder(RegistrationHeaderBinding.inflate(inflater, parent, false));
        }
        return new BindingViewHolder(RegistrationItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.setBindingVariable(64, viewModel);
        holder.bindItem(position == 0 ? selectedProgress
                : selectedProgress.getEnrollmentProgressItems().get(position - 1));
    }
}
