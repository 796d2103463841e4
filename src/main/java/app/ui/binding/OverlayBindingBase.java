/*
 * Holds the views of the full-screen overlay layout and its two bound variables, and creates
 * bindings for that layout through DataBindingUtil. Subclasses supply the four views to the
 * constructor and implement setItem and setViewModel. No getters are declared, so the protected
 * overlay and viewModel fields can be read only from subclasses or from this package.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayViewModel;
import com.velsazo.rocnijmegen.R;

import overlay.OverlayDialog;

/**
 * Binding of the full-screen overlay (layout fullscreen_overlay_fragment): close icon, action
 * button, icon and title, with the overlay (variable 26) and its view model (64).
 * {@link FullscreenOverlayBinding} binds them.
 */
public abstract class OverlayBindingBase extends ViewDataBinding {
    public final ImageView closeIcon;

    public final Button actionButton;

    public final ImageView iconView;

    public final TextView titleText;

    protected OverlayDialog overlay;

    protected FullscreenOverlayViewModel viewModel;

    /**
     * localFieldCount is how many observable fields the subclass watches; the subclass has already
     * found the views in the inflated layout before passing them in.
     */
    protected OverlayBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView closeIcon, Button actionButton, ImageView iconView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public abstract void setItem(OverlayDialog item);

    public abstract void setViewModel(FullscreenOverlayViewModel viewModel);

    /**
     * Returns the generated subclass for fullscreen_overlay_fragment; with attachToRoot false the
     * parent only supplies layout params.
     */
    public static OverlayBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fullscreen_overlay_fragment, root, attachToRoot);
    }

    public static OverlayBindingBase bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
