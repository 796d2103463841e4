/*
 * Holds the binding for one study program card. The constructor gives the inner properties list
 * its own adapter, with nested scrolling off, and puts a key listener on the card container. D-pad
 * up sends focus to focusUpTarget, D-pad down asks the bound view model to reload, and any other
 * key returns false so normal handling goes on. bind sets the item and lifecycle owner and runs
 * pending bindings at once, so a recycled card shows its new program in the same frame.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card.main;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.rocnijmegen.R;

import app.ui.BindingListAdapter;

import databinding.StudentCardPropertiesCardBinding;

public class StudentCardViewHolder extends RecyclerView.ViewHolder {
    private final StudentCardPropertiesCardBinding binding;
    private final LifecycleOwner lifecycleOwner;

    public StudentCardViewHolder(StudentCardPropertiesCardBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());
        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;

        // Setup RecyclerView for Properties
        BindingListAdapter propertyAdapter = new BindingListAdapter<>(R.layout.item_generic_detail);

        binding.rvProperties.setAdapter(propertyAdapter);
        binding.rvProperties.setNestedScrollingEnabled(false);

        setupKeyListener();
    }

    private void setupKeyListener() {
        binding.cardContainer.setOnKeyListener(this::handleKeyEvent);
    }

    private boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        // Only key-down is handled, so the key-up of the same D-pad press returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                binding.focusUpTarget.requestFocus();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Reads the view model from the binding, where the adapter set it when it created
                // this holder.
                binding.getViewModel().triggerReload();
                return true;
            }
        }
        return false;
    }

    public void bind(StudentCardStudyProgram item) {
        binding.setStudyProgram(item);
        binding.setLifecycleOwner(lifecycleOwner);

        // Applies the bindings now instead of on the next frame, so a reused card never briefly
        // shows the previous program.
        binding.executePendingBindings();
    }
}
