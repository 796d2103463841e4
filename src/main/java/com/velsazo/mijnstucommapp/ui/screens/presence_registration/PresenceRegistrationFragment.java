package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import app.ui.binding.FragmentViewsBinding;

/**
 * The presence registration screen (destination PresenceRegistration): the message of the
 * presence registration manager's status, asked for again each time the screen is shown.
 */
public final class PresenceRegistrationFragment extends BaseFragment<FragmentViewsBinding, PresenceRegistrationViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.presence_registration_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView status = view.findViewById(R.id.presence_registration_status);
        viewModel.getStatusMessage().observe(getViewLifecycleOwner(), status::setText);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.refreshStatus();
    }
}
