/*
 * Fills the dashboard enrollments card from the view model's enrollments LiveData. Every emission
 * goes to bindEnrollments, which clears the container and rebuilds it with up to two enrollment
 * cards. Each card holds its progress items after collapseExtraItems has cut them down to at most
 * three rows. The view model is handed to every inflated binding, and the lifecycle owner governs
 * both the bindings and the observation.
 */
package ui.dashboard.adapters;

import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.system.ViewUtils;
import app.ui.binding.EnrollmentProgressCardBinding;
import app.ui.binding.EnrollmentProgressItemBinding;
import app.ui.binding.EnrollmentsCardBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EnrollmentsViewHolder extends RecyclerView.ViewHolder {

    private final EnrollmentsCardBinding binding;
    private final DashboardViewModel viewModel;

    /**
     * Row limit per enrollment card, counting the summary row that stands in for the overflow.
     */
    private final int maxVisibleItems = 3;

    public EnrollmentsViewHolder(EnrollmentsCardBinding binding, DashboardViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());

        this.binding = binding;
        this.viewModel = viewModel;

        binding.setLifecycleOwner(lifecycleOwner);

        // the loading indicator in the screen's icon colour
        ViewUtils.tintProgressBar(binding.pbDashboardEnrollments, viewModel.getIconColor());

        viewModel.getEnrollmentsLiveData().observe(lifecycleOwner, this::bindEnrollments);
    }

    /**
     * Lists of three or fewer come back unchanged. Longer lists keep their first two items plus a
     * summary item; for example, five items give two shown rows and a summary with count 5 - 2 =
     * 3. The summary's text is chosen by the first item's status, not by the hidden items, and the
     * summary carries that same status.
     */
    private List<EnrollmentProgressItem> collapseExtraItems(List<EnrollmentProgressItem> items) {
        if (items.size() > maxVisibleItems) {
            // keep the first items, leaving one slot for a summary item
            List<EnrollmentProgressItem> visibleItems = CollectionsKt.take(items, maxVisibleItems - 1);

            // get status text
            int resId;
            EnrollmentProgressItem.Status status = items.get(0).getStatus();

            switch (status) {
                case ACTION_REQUIRED:
                    resId = R.string.enrollment_progress_status_actions_remaining;
                    break;
                case PENDING:
                    resId = R.string.enrollment_progress_status_pending_remaining;
                    break;
                default:
                    resId = R.string.enrollment_progress_status_unknown_remaining;
            }
            String text = String.format(
                    binding.getRoot().getContext().getString(resId),
                            items.size() - (maxVisibleItems - 1));

            visibleItems = CollectionsKt.plus(visibleItems, new EnrollmentProgressItem(null, text,null,
                    null, null, status));

            return visibleItems;
        }

        return items;
    }

    public final void bindEnrollments(List<EnrollmentProgress> enrollments) {
        // Clearing before the null check means a null list empties the card rather than leaving
        // the old views in place.
        binding.dashboardEnrollmentItems.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(binding.getRoot().getContext());
        if (enrollments == null) {
            return;
        }

        // Only the first two enrollments are shown. Each card and each item row is inflated
        // without a parent and then added to its container.
        for (EnrollmentProgress enrollment : CollectionsKt.take(enrollments, 2)) {
            EnrollmentProgressCardBinding enrollmentCard = EnrollmentProgressCardBinding.inflate(inflater, null, false);
            enrollmentCard.setViewModel(viewModel);
            enrollmentCard.setItem(viewModel);
            enrollmentCard.setEnrollmentProgress(enrollment);

            for (EnrollmentProgressItem enrollmentItem : collapseExtraItems(enrollment.getDashboardEnrollmentProgressItems())) {
                EnrollmentProgressItemBinding enrollmentProgressItem = EnrollmentProgressItemBinding.inflate(
                        inflater,
                        null,
                        false);
                enrollmentProgressItem.setViewModel(viewModel);
                enrollmentProgressItem.setEnrollmentProgressItem(enrollmentItem);

                enrollmentCard.container.addView(enrollmentProgressItem.getRoot());
            }

            binding.dashboardEnrollmentItems.addView(enrollmentCard.getRoot());
        }
    }

}
