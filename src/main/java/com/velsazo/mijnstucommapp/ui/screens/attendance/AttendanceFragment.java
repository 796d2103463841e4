/*
 * Binds the attendance screen's views to AttendanceViewModel through LiveData observers, all tied
 * to the view's lifecycle. A swipe gesture calls onRefresh, and isRefreshing drives the spinner.
 * Each percentage goes through share, which uses the configured number of decimals. The absences
 * list is turned into DetailItem rows for a BindingListAdapter. The placeholder shows for any
 * placeholder type except DONT_SHOW.
 */
package com.velsazo.mijnstucommapp.ui.screens.attendance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderAttendance;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.system.VersionUtils;
import app.system.ViewUtils;
import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import app.ui.binding.FragmentViewsBinding;
import views.ViewAdapters;

/**
 * The attendance screen (destination Attendance): the attended share and hours, the minimum, the
 * authorized, unauthorized and unknown shares, the data explanation, the recent absences with
 * their descriptions and times, the disclaimer and the empty state's message.
 */
public final class AttendanceFragment extends BaseFragment<FragmentViewsBinding, AttendanceViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lifecycle owner removes these observers when the view is destroyed, so a
        // recreated view does not gather duplicate observers from the fragment's longer life.
        LifecycleOwner owner = getViewLifecycleOwner();

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        ViewUtils.setupSwipeRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(viewModel::onRefresh);
        // A null value counts as not refreshing, because only Boolean.TRUE turns the spinner on.
        viewModel.isRefreshing.observe(owner, refreshing -> refreshLayout.setRefreshing(Boolean.TRUE.equals(refreshing)));

        TextView percentage = view.findViewById(R.id.attendance_percentage);
        viewModel.getAttendedPercentageLabel(getString(R.string.attendance)).observe(owner, percentage::setText);
        viewModel.getSummaryText().observe(owner, percentage::setContentDescription);
        TextView hours = view.findViewById(R.id.attendance_hours);
        // The hours text updates only when providedHoursText emits. It reads attendedHoursText's
        // value at that moment, so it relies on the attended hours being set before the provided
        // hours arrive.
        viewModel.providedHoursText.observe(owner, provided ->
                hours.setText(getString(R.string.attendance_hours, viewModel.attendedHoursText.getValue(), provided)));
        TextView minimum = view.findViewById(R.id.attendance_minimum);
        viewModel.minimumPercentage.observe(owner, value -> minimum.setText(share(R.string.attendance_minimum_attendance, value)));
        viewModel.getMinimumPercentageVisible().observe(owner, visible -> ViewAdapters.setVisibility(minimum, visible));
        TextView shares = view.findViewById(R.id.attendance_shares);
        // The unauthorized share is set last of the shares.
        viewModel.unauthorizedPercentage.observe(owner, unauthorized -> shares.setText(
                share(R.string.attendance_authorized, viewModel.authorizedPercentage.getValue()) + "\n"
                        + share(R.string.attendance_unauthorized, unauthorized) + "\n"
                        + share(R.string.attendance_unknown, viewModel.unknownPercentage.getValue())));

        // The explanation's visibility is read once, not observed, so it stays fixed for the life
        // of this view.
        ViewAdapters.setVisibility(view.findViewById(R.id.attendance_data_explanation), viewModel.shouldShowDataExplanation());

        RecyclerView courses = view.findViewById(R.id.rv_attendance_courses);
        BindingListAdapter<DetailItem> courseAdapter = new BindingListAdapter<>(R.layout.item_generic_detail);
        courses.setAdapter(courseAdapter);
        // Each emission replaces every row with a freshly built list; a null list gives an empty
        // list and clears the rows.
        viewModel.attendanceCourses.observe(owner, list -> courseAdapter.replaceItems(toDetailItems(list)));
        viewModel.getRecentAbsencesVisible().observe(owner, visible -> ViewAdapters.setVisibility(courses, visible));

        TextView disclaimer = view.findViewById(R.id.attendance_disclaimer);
        viewModel.disclaimerText.observe(owner, disclaimer::setText);
        viewModel.getDisclaimerVisible().observe(owner, visible -> ViewAdapters.setVisibility(disclaimer, visible));

        TextView placeholder = view.findViewById(R.id.attendance_placeholder);
        viewModel.getEmptyStateMessage().observe(owner, placeholder::setText);
        // The placeholder is visible for any placeholder type other than DONT_SHOW.
        viewModel.getPlaceholderType().observe(owner, type -> ViewAdapters.setVisibility(placeholder, type != PlaceholderType.DONT_SHOW));
    }

    /**
     * Formats the value with the decimal count from ConfigProviderAttendance, then fills the
     * attendance_share template with the localized name and that number. It receives values
     * straight from LiveData getValue(), so the value may be null.
     */
    private String share(int nameRes, Double value) {
        return getString(R.string.attendance_share, getString(nameRes),
                VersionUtils.formatDecimal(value, ConfigProviderAttendance.getNumberOfDecimalsInPercentages()));
    }

    /** One row per absence: its description, and its date and time when there is such a line. */
    private List<DetailItem> toDetailItems(List<AttendanceInfo> list) {
        List<DetailItem> items = new ArrayList<>();
        if (list != null) {
            for (AttendanceInfo info : list) {
                // isDisplayable is checked first, so formatAttendanceLine only runs for
                // displayable entries; for the others the row gets a null second line.
                String line = viewModel.isDisplayable(info) ? viewModel.formatAttendanceLine(info) : null;
                items.add(new DetailItem(viewModel.getAttendanceDescription(info), line, R.drawable.ic_attendance));
            }
        }
        return items;
    }
}
