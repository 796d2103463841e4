/*
 * Holds the header's views as public finals, so the owner can set texts and images on them
 * directly. It also holds the centring flag, which only the subclass turns into layout changes.
 * The subclass constructor passes the eight views from its mapped slots, with the root (slot 0)
 * becoming headerBackground.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

/**
 * Binding of the CustomHeader's content (layout custom_header): background, left and right icons,
 * and the mid section with its icon, title and subtitle. The one variable says whether the icons
 * and the mid section are centred vertically. {@link HeaderBindingImpl} binds it.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    public final RelativeLayout headerBackground;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final ImageView iconRightSecondary;

    public final LinearLayout midSection;

    public final ImageView iconMidSection;

    public final TextView title;

    public final TextView subTitle;

    /**
     * Stored by setCenterVertically, which marks it dirty and requests a rebind; the next
     * executeBindings applies it to the icons and the mid section. Until then it holds the Java
     * default, false.
     */
    protected boolean mCenterVertically;

    /**
     * localFieldCount is 0 here because HeaderBindingImpl observes no LiveData or observable
     * fields, so the layout changes only when the flag is set or everything is invalidated.
     */
    protected HeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout headerBackground, ImageView iconLeft, ImageView iconRight, ImageView iconRightSecondary,
            LinearLayout midSection, ImageView iconMidSection, TextView title, TextView subTitle) {
        super(bindingComponent, root, localFieldCount);
        this.headerBackground = headerBackground;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconRightSecondary = iconRightSecondary;
        this.midSection = midSection;
        this.iconMidSection = iconMidSection;
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * There is no getter, and setVariable in the implementation rejects every id, so this setter
     * is the only way to change the flag.
     */
    public abstract void setCenterVertically(boolean centerVertically);

    /**
     * Goes through DataBindingUtil for layout custom_header, which returns the implementation
     * registered for that layout.
     */
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.custom_header, root, attachToRoot);
    }

    /**
     * Wraps a header view that is already inflated instead of inflating a new one.
     */
    public static HeaderBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
