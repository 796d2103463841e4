package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.BindingViewHolder;
import app.ui.binding.CourseItemBinding;

/**
 * The courses of the selected study programme part on the detail screen (layout
 * study_progress_course_item), each bound with the course (variable 26) and the view model
 * (variable 64).
 */
public final class CourseAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private final StudyProgressDetailViewModel viewModel;

    private final List<Course> courses = new ArrayList<>();

    public CourseAdapter(StudyProgressDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Replaces the courses; null shows none. */
    public void setCourses(List<Course> newCourses) {
        courses.clear();
        if (newCourses != null) {
            courses.addAll(newCourses);
        }
        notifyDataSetChanged();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder(CourseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.setBindingVariable(64, viewModel);
        holder.bindItem(courses.get(position));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
