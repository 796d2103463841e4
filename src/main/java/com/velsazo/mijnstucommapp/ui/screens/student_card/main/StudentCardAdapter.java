/*
 * Shows each study program as a card, with a pager snap helper so a fling settles on one card. The
 * list given to the constructor is the one the adapter keeps, and setPrograms clears and refills
 * that same instance, so it must be mutable. When a scroll comes to rest, the snapped card's
 * position is written to the shared view model's studyProgramIndex and every card is rebound.
 * Every holder gets the same view model and lifecycle owner.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import databinding.StudentCardPropertiesCardBinding;

public class StudentCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final StudentCardViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Shared with the caller rather than copied, so changes made through setPrograms show in the
     * caller's list too.
     */
    private final List<StudentCardStudyProgram> studyPrograms;
    /**
     * One snap helper per adapter, attached in onAttachedToRecyclerView and read again by the
     * scroll listener to find the settled card.
     */
    private final SnapHelper snapHelper = new PagerSnapHelper();

    StudentCardAdapter(List<StudentCardStudyProgram> studyPrograms, StudentCardViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.studyPrograms = studyPrograms;
    }

    void setPrograms(List<StudentCardStudyProgram> p) {
        // A null list is ignored and the current cards stay, while an empty list clears them and
        // leaves a count of zero.
        if (p == null) {
            return;
        }
        studyPrograms.clear();
        studyPrograms.addAll(p);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Snaps each fling to a single item, which is what findSnapView relies on below.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, because while dragging or settling the card
                // under the snap point is still changing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        // NO_POSITION comes back when the view no longer maps to an adapter item,
                        // such as during a pending data change, so no index is written then.
                        int snappedPosition = recyclerView.getChildAdapterPosition(snapView);
                        if (snappedPosition != RecyclerView.NO_POSITION) {
                            // Set the current study program index
                            viewModel.studyProgramIndex.setValue(snappedPosition);
                            // Refresh all items
                            if (recyclerView.getAdapter() != null) {
                                // Rebinds every card after the index changes, so each holder
                                // reruns bind and executePendingBindings.
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against binding when the list was emptied after the count was read.
        if (studyPrograms.isEmpty()) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever returns StudentCardViewHolder.
        StudentCardViewHolder scHolder = (StudentCardViewHolder) holder;
        scHolder.bind(studyPrograms.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout
        StudentCardPropertiesCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.student_card_properties_card, parent, false);
        // Bind the view model
        binding.setVariable(64, viewModel);
        return new StudentCardViewHolder(binding, lifecycleOwner);
    }

    @Override
    public int getItemCount() {
        // Tracks the live list size; after setPrograms with an empty list this is zero and no
        // cards show.
        return studyPrograms.size();
    }
}
