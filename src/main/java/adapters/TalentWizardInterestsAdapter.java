package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers chosen so far on an interests step, one chip each (laid out in rows by the
 * fragment's FlexboxLayoutManager). The chips follow the view model's selection while their list
 * is on screen; a chip's close icon takes its answer out of the choice (removeAnswer).
 */
public final class TalentWizardInterestsAdapter extends RecyclerView.Adapter<TalentWizardInterestsAdapter.ChipHolder> {
    private final TalentWizardStepInterestsViewModel viewModel;
    private final List<Answer> answers = new ArrayList<>();
    private final Observer<List<Answer>> selectionObserver = this::showAnswers;
    private RecyclerView recyclerView;

    /** The selection is followed only while the list is on screen, so a gone screen is not kept. */
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            viewModel.selectedAnswers.observeForever(selectionObserver);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            viewModel.selectedAnswers.removeObserver(selectionObserver);
        }
    };

    public TalentWizardInterestsAdapter(TalentWizardStepInterestsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnAttachStateChangeListener(windowListener);
        if (recyclerView.isAttachedToWindow()) {
            viewModel.selectedAnswers.observeForever(selectionObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        viewModel.selectedAnswers.removeObserver(selectionObserver);
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Scrolls the chips to the given position, kept within the list (a removed answer's former
     * position may lie past the end now); -1 or an empty list leaves the scroll as it is.
     */
    public void scrollTo(int position) {
        if (recyclerView == null || position < 0 || answers.isEmpty()) {
            return;
        }
        recyclerView.scrollToPosition(Math.min(position, answers.size() - 1));
    }

    private void showAnswers(List<Answer> selected) {
        answers.clear();
        if (selected != null) {
            answers.addAll(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Chip chip = new Chip(parent.getContext());
        chip.setCloseIconVisible(true);
        return new ChipHolder(chip);
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        Answer answer = answers.get(position);
        holder.chip.setText(answer.getTitle());
        holder.chip.setOnCloseIconClickListener(view -> viewModel.removeAnswer(answer));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /** Holds one chip. */
    static final class ChipHolder extends RecyclerView.ViewHolder {
        final Chip chip;

        ChipHolder(Chip chip) {
            super(chip);
            this.chip = chip;
        }
    }
}
