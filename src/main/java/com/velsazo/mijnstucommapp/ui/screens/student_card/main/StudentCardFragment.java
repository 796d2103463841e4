package com.velsazo.mijnstucommapp.ui.screens.student_card.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.models.user.TabType;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;

import app.system.ViewUtils;
import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import app.ui.TabSelectionListener;
import app.ui.binding.FragmentViewsBinding;
import views.ViewAdapters;

/**
 * The student card screen (destination StudentCard): the tabs that the config enables, on the
 * card tab the student's name and one card per study programme, on the info and internship tabs
 * their details, on the library tab the first library card, and an empty tab's message.
 */
public final class StudentCardFragment extends BaseFragment<FragmentViewsBinding, StudentCardViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.student_card_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        ViewUtils.setupSwipeRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(viewModel::resetLoadingState);
        viewModel.isRefreshing.observe(owner, refreshing -> refreshLayout.setRefreshing(Boolean.TRUE.equals(refreshing)));

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        String[] tabTitles = getResources().getStringArray(R.array.student_card_tab_titles);
        for (TabType tabType : viewModel.getTabTypes()) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[tabType.ordinal()]));
        }
        ViewAdapters.setVisibility(tabLayout, viewModel.areTabsEnabled());
        TabLayout.Tab currentTab = tabLayout.getTabAt(viewModel.tabIndex.getValue());
        if (currentTab != null) {
            currentTab.select();
        }
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(viewModel));

        TextView name = view.findViewById(R.id.student_card_name);
        RecyclerView cards = view.findViewById(R.id.rv_student_cards);
        StudentCardAdapter cardAdapter = new StudentCardAdapter(new ArrayList<>(), viewModel, owner);
        cards.setAdapter(cardAdapter);
        viewModel.getProgrammesLiveData().observe(owner, cardAdapter::setPrograms);
        viewModel.getStudentCardLiveData().observe(owner, card -> name.setText(viewModel.getFullName(card)));
        viewModel.getCardTabVisibleLiveData().observe(owner, visible -> {
            ViewAdapters.setVisibility(name, Boolean.TRUE.equals(visible));
            ViewAdapters.setVisibility(cards, Boolean.TRUE.equals(visible));
        });

        RecyclerView details = view.findViewById(R.id.rv_student_card_details);
        BindingListAdapter<DetailItem> detailAdapter = new BindingListAdapter<>(R.layout.item_generic_detail);
        details.setAdapter(detailAdapter);
        viewModel.getDetailItemsLiveData().observe(owner, detailAdapter::replaceItems);

        TextView borrowerId = view.findViewById(R.id.library_card_borrower_id);
        TextView barcode = view.findViewById(R.id.library_card_barcode);
        viewModel.getBorrowerIdLiveData().observe(owner, id -> borrowerId.setText(getString(R.string.student_card_borrower_id, id)));
        viewModel.getBarcodeLiveData().observe(owner, code -> barcode.setText(code == null ? null
                : getString(R.string.student_card_library_barcode, code.getValue())));

        TextView placeholder = view.findViewById(R.id.student_card_placeholder);
        viewModel.getTabMessageIdLiveData().observe(owner, placeholder::setText);
        viewModel.getTabStateLiveData().observe(owner, empty -> {
            ViewAdapters.setVisibility(placeholder, Boolean.TRUE.equals(empty));
            // The library card shows on its own tab, when there is one.
            boolean libraryCardShown = Boolean.FALSE.equals(empty)
                    && viewModel.getTabTypes().get(viewModel.tabIndex.getValue()) == TabType.STUDENT_LIBRARY_CARD;
            ViewAdapters.setVisibility(borrowerId, libraryCardShown);
            ViewAdapters.setVisibility(barcode, libraryCardShown);
        });
    }
}
