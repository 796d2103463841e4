package examlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.BindingViewHolder;
import app.ui.binding.ExamRegistrationItemBinding;

/**
 * The exam registration list. The view model's items are group names (String), each followed by
 * the exams of that group (ExamRegistration), or exams only: a name becomes a header row (layout
 * exam_registration_group_header), an exam a row of layout exam_registration_list_item bound with
 * the exam (variable 26) and the view model (variable 64).
 */
public final class ExamRegistrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;

    private static final int TYPE_EXAM = 1;

    private final ExamRegistrationViewModel viewModel;

    private final LifecycleOwner lifecycleOwner;

    private final List<Object> items = new ArrayList<>();

    public ExamRegistrationAdapter(ExamRegistrationViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Replaces the rows; null shows none. */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ExamRegistration ? TYPE_EXAM : TYPE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EXAM) {
            ExamRegistrationItemBinding binding = ExamRegistrationItemBinding.inflate(inflater, parent, false);
            binding.setLifecycleOwner(lifecycleOwner);
            return new BindingViewHolder(binding);
        }
        return new GroupViewHolder((TextView) inflater.inflate(R.layout.exam_registration_group_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder) holder).setBindingVariable(64, viewModel);
            ((BindingViewHolder) holder).bindItem(item);
        } else {
            ((GroupViewHolder) holder).name.setText(String.valueOf(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The header row of a group: its name. */
    private static final class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        GroupViewHolder(TextView itemView) {
            super(itemView);
            this.name = itemView;
        }
    }
}
