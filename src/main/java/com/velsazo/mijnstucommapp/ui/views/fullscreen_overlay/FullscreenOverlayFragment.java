package com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.databinding.OnRebindCallback;
import androidx.lifecycle.LiveData;

import com.velsazo.rocnijmegen.R;

import app.ui.BaseDialogFragment;
import app.ui.binding.OverlayBindingBase;
import overlay.OverlayDialog;

/**
 * The full-screen overlay (destination FullscreenOverlay): shows the OverlayDialog of its
 * "fullscreen_overlay" argument in the overlay's layout (fullscreen_overlay_fragment when it names
 * none). It can be closed by back, outside touch or its close icon only while the overlay is
 * cancelable; the button runs the overlay's action and then closes it the same way.
 * <p>
 * The binding shows title, icon and button text by resource id; a value the overlay leaves at 0
 * keeps the layout's own. The fragment adds what the binding does not show: the title given as
 * text, the description (view description_text, when the layout has one) and the colours.
 */
public class FullscreenOverlayFragment extends BaseDialogFragment<OverlayBindingBase, FullscreenOverlayViewModel> {
    private OverlayDialog overlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the overlay without its argument throws here.
        overlay = (OverlayDialog) requireArguments().getSerializable("fullscreen_overlay");
        setCancelable(overlay.isCancelable());
    }

    @Override
    protected int getLayoutId() {
        return overlay.getLayoutRes() != 0 ? overlay.getLayoutRes() : R.layout.fullscreen_overlay_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Must come before the content is set, so before super inflates it.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Nothing is bound yet, so the views still hold the layout's own title, button text and icon.
        final CharSequence layoutTitle = binding.titleText.getText();
        final CharSequence layoutButtonText = binding.actionButton.getText();
        final Drawable layoutIcon = binding.iconView.getDrawable();
        binding.addOnRebindCallback(new OnRebindCallback<OverlayBindingBase>() {
            @Override
            public void onBound(OverlayBindingBase bound) {
                applyOverlay(bound, layoutTitle, layoutButtonText, layoutIcon);
            }
        });
        binding.setItem(overlay);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An overlay that is not cancelable (forced update, obsolete app) stays after its action.
        viewModel.getCloseEvent().observe(getViewLifecycleOwner(), ignored -> {
            if (isCancelable()) {
                dismiss();
            }
        });
        LiveData<Boolean> cancelableState = overlay.getCancelableState();
        if (cancelableState != null) {
            cancelableState.observe(getViewLifecycleOwner(), cancelable -> {
                setCancelable(Boolean.TRUE.equals(cancelable));
                // Rebinds the close icon, which shows only while the overlay is cancelable.
                binding.invalidateAll();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay covers the whole screen; the layout draws its own background.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void applyOverlay(OverlayBindingBase bound, CharSequence layoutTitle, CharSequence layoutButtonText,
                              Drawable layoutIcon) {
        if (overlay.getTitle() != null) {
            bound.titleText.setText(overlay.getTitle());
        } else if (overlay.getTitleRes() == 0) {
            bound.titleText.setText(layoutTitle);
        }
        if (overlay.getButtonTextRes() == 0) {
            bound.actionButton.setText(layoutButtonText);
        }
        if (overlay.getIconRes() == 0) {
            bound.iconView.setImageDrawable(layoutIcon);
        }
        TextView description = bound.getRoot().findViewById(R.id.description_text);
        if (description != null) {
            if (overlay.getDescription() != null) {
                description.setText(overlay.getDescription());
            } else if (overlay.getDescriptionRes() != 0) {
                description.setText(overlay.getDescriptionRes());
            }
        }
        if (overlay.getBackgroundColor() != 0) {
            bound.getRoot().setBackgroundColor(overlay.getBackgroundColor());
        }
        if (overlay.getTextColor() != 0) {
            bound.titleText.setTextColor(overlay.getTextColor());
            if (description != null) {
                description.setTextColor(overlay.getTextColor());
            }
        }
    }
}
