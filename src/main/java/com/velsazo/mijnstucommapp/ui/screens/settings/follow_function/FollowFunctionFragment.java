/*
 * Lists the devices linked to the student, adds a device by the typed name and shows the login
 * details that come back, and renames or deletes a device from a dialog. Every request goes
 * through observe. It ties the returned LiveData to the view lifecycle, passes success data to a
 * callback and toasts error messages. After an add, rename or delete succeeds, loadDevices fetches
 * the list again and rebuilds the rows, so the container shows the latest successful answer. The
 * view model is created directly with the fragment, and onDestroyView cancels its device request.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.follow_function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;
import com.velsazo.rocnijmegen.R;

import java.util.function.Consumer;

import app.data.Resource;
import app.repository.ExternalDeviceViewModel;
import app.system.ViewUtils;

/**
 * Access for parents (destination FollowFunction, from Settings' external_access entry): the
 * devices the student gave access to, a new device by the typed name with the username and
 * password it logs in with, and a tapped device renamed or removed. An error answer shows its
 * message.
 */
public class FollowFunctionFragment extends Fragment {
    /**
     * Built as a plain field, so it lives exactly as long as this fragment instance.
     */
    private final ExternalDeviceViewModel viewModel = new ExternalDeviceViewModel();
    /**
     * Container of the device rows. It is set in onCreateView, then emptied and refilled by each
     * loadDevices answer.
     */
    private LinearLayout devices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.follow_function_fragment, container, false);
        devices = view.findViewById(R.id.follow_function_devices);
        EditText name = view.findViewById(R.id.follow_function_name);
        TextView login = view.findViewById(R.id.follow_function_login);
        // Sends the name field's current text. On success it clears the field, fills the login
        // text with the returned username and password, makes it visible and reloads the list.
        view.findViewById(R.id.follow_function_add).setOnClickListener(v ->
                observe(viewModel.loginDevice(name.getText().toString()), (ExternalDeviceLoginDetails details) -> {
                    name.setText(null);
                    login.setText(getString(R.string.follow_function_login_details, details.getUsername(), details.getPassword()));
                    login.setVisibility(View.VISIBLE);
                    loadDevices();
                }));
        // First load. Later loads come only from a successful add, rename or delete.
        loadDevices();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The observers added by observe are removed with the view lifecycle, but the device
        // request itself is cancelled here, before the view goes.
        viewModel.cancelDevices();
        super.onDestroyView();
    }

    private void loadDevices() {
        // Each call observes a fresh LiveData. Clearing the rows first makes a new answer replace
        // the old rows instead of appending to them.
        observe(viewModel.getDevices(true), list -> {
            devices.removeAllViews();
            for (ExternalDevice device : list) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.follow_function_device, devices, false);
                row.setText(device.getName());
                // Each row captures its own device, so the dialog acts on that device's id.
                row.setOnClickListener(v -> editDevice(device));
                devices.addView(row);
            }
        });
    }

    /** Asks for the device's new name, or removes it. */
    private void editDevice(ExternalDevice device) {
        // Pre-filled with the current name. Rename sends the field's text as edited.
        EditText name = new EditText(requireContext());
        name.setText(device.getName());
        new AlertDialog.Builder(requireContext())
                .setView(name)
                .setPositiveButton(R.string.follow_function_rename, (dialog, which) ->
                        observe(viewModel.renameDevice(device.getId(), name.getText().toString()), done -> loadDevices()))
                .setNegativeButton(R.string.follow_function_delete, (dialog, which) ->
                        observe(viewModel.deleteDevice(device.getId()), done -> loadDevices()))
                .setNeutralButton(R.string.dialog_cancel, null)
                .show();
    }

    /** Hands a successful answer's data on; an error answer shows its message. */
    private <T> void observe(LiveData<Resource<T>> call, Consumer<T> onSuccess) {
        // Callbacks stop once the view is destroyed. A resource that is neither success nor error,
        // such as one still loading, is ignored.
        call.observe(getViewLifecycleOwner(), resource -> {
            if (resource.isSuccess()) {
                onSuccess.accept(resource.getData());
            } else if (resource.isError()) {
                ViewUtils.showToast(requireContext(), resource.getMessage());
            }
        });
    }
}
