/*
 * Shows the details of one exam registration passed in the fragment arguments under "exam". If it
 * is present, it becomes the view model's selected exam, and the exam and view model are bound to
 * the layout. A generic detail list adapter is then attached. Separately, the fragment resolves
 * each string-array resource id that hideWhenEmptyEvent emits and passes the strings back to the
 * view model. bindRegistrationButton sets a button's label from the registration's status code.
 */
package com.velsazo.mijnstucommapp.ui.screens.examregistration.detail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.models.examregistration.ExamStatus;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import app.ui.binding.ExamRegistrationDetailBinding;

import java.util.Objects;

/**
 * Het Fragment verantwoordelijk voor het tonen van gedetailleerde informatie van een geselecteerde examenregistratie.
 */
public final class ExamRegistrationDetailFragment extends BaseFragment<ExamRegistrationDetailBinding, ExamRegistrationViewModel> {

    /**
     * A single Companion instance holds the button-label logic that bindRegistrationButton uses.
     */
    public static final Companion Companion = new Companion();

    /**
     * Zet de tekst op de "Exam Registration" knop op basis van de status van de registratie.
     */
    public static final void bindRegistrationButton(Button view, ExamRegistration registration) {
        // A null registration, or one with a null status, throws NullPointerException in
        // setStatusButtonText.
        Companion.setStatusButtonText(view, registration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_registration_fragment_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // requireNonNull throws if the fragment was opened without arguments. A missing key or a
        // null value skips the binding, but the observer below is still registered.
        if (Objects.requireNonNull(arguments).containsKey("exam") && arguments.getSerializable("exam") != null) {
            ExamRegistration exam = (ExamRegistration) arguments.getSerializable("exam");
            if (exam != null) {
                this.viewModel.setSelectedExam(exam);
            }

            binding.setExam(exam);
            binding.setViewModel(this.viewModel);
            // Each detail row is inflated from item_generic_detail. Nested scrolling is turned off
            // on the list, so it does not handle scroll gestures itself.
            binding.rvDetails.setAdapter(new BindingListAdapter<>(R.layout.item_generic_detail));
            binding.rvDetails.setNestedScrollingEnabled(false);
        }

        // Registered for the view lifecycle, outside the exam check, so hide-when-empty ids are
        // still applied when no exam was passed.
        observeDetailArrays();
    }

    private final void observeDetailArrays() {
        // The ViewModel emits string-array resource IDs. They are resolved here and handed back as
        // the fields hidden when empty.
        this.viewModel.hideWhenEmptyEvent.observe(getViewLifecycleOwner(),
                (Observer<Integer>) id -> applyStringArray(this, id));
    }

    private static final void applyStringArray(ExamRegistrationDetailFragment fragment, Integer id) {
        // A null context drops the emitted id without any effect. The view model is not updated in
        // that case.
        Context context = fragment.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                // Resources.getStringArray throws NotFoundException if the id is not a
                // string-array resource.
                String[] stringArray = resources.getStringArray(id);
                if (stringArray != null) {
                    fragment.viewModel.setHideWhenEmptyFields(stringArray);
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Maps the registration's status code to one of four labels. For example, a status whose
         * code equals REGISTERED.getCode() gets the exam_deregister string.
         */
        public final void setStatusButtonText(Button view, ExamRegistration registration) {
            ExamStatus status;
            if (registration != null) {
                status = registration.getStatus();
            } else {
                status = null;
            }
            // A null registration becomes a null status here, so both cases throw
            // NullPointerException instead of clearing the label.
            int code = Objects.requireNonNull(status).getCode();
            String string;
            // Compared by numeric code against RegistrationCode. Any code not listed leaves the
            // button text empty.
            if (code == ExamRegistrationViewModel.RegistrationCode.OPEN.getCode()) {
                string = view.getResources().getString(R.string.exam_register);
            } else if (code == ExamRegistrationViewModel.RegistrationCode.REGISTERED.getCode()) {
                string = view.getResources().getString(R.string.exam_deregister);
            } else if (code == ExamRegistrationViewModel.RegistrationCode.PENDING_REGISTRATION.getCode()) {
                string = view.getResources().getString(R.string.exam_pending_registration);
            } else if (code == ExamRegistrationViewModel.RegistrationCode.PENDING_DEREGISTRATION.getCode()) {
                string = view.getResources().getString(R.string.exam_pending_deregistration);
            } else {
                string = "";
            }
            // setText runs in every branch, so an unmatched code overwrites any earlier label with
            // the empty string.
            view.setText(string);
        }
    }

}
