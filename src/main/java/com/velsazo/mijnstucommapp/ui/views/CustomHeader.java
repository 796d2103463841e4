/*
 * Builds a toolbar-style header by inflating a bound layout with a title, a subtitle, a left icon,
 * two right icons and a middle section. XML attributes and static bind methods then configure
 * these parts. Colors come from configuration providers, with a separate dark-mode branch. Each
 * icon and the middle section can receive a click runnable and an accessibility description. A
 * resource id of 0, or a null or empty value, instead hides that element from accessibility
 * services. The constructor must inflate before reading attributes, because every setter writes
 * into the binding.
 */
package com.velsazo.mijnstucommapp.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderColors;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDarkMode;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.rocnijmegen.R;

import app.ui.binding.HeaderBinding;

import app.system.DarkModeHelper;
import app.system.ViewUtils;

public class CustomHeader extends FrameLayout {
    /**
     * Set once by initView in the constructor; every other method assumes it is non-null.
     */
    private HeaderBinding binding;

    public final String tag = getClass().getSimpleName();
    /**
     * Each header builds its own configuration providers when it is constructed.
     */
    private final ConfigProviderMenuItems menuItemsConfig = new ConfigProviderMenuItems();
    private final ConfigProviderColors colorsConfig = new ConfigProviderColors();
    private final ConfigProviderDarkMode darkModeConfig = new ConfigProviderDarkMode();

    /**
     * In dark mode the background is opaque black (0xFF000000) and text uses the dark-mode header
     * color; otherwise both colors come from the color configuration. One text color tints the
     * title, the subtitle and the icons.
     */
    private void applyColors() {
        int i;
        int i2;
        if (isDarkMode()) {
            i = -16777216;
        } else {
            i = this.colorsConfig.getCustomHeaderBackgroundColor();
        }
        if (isDarkMode()) {
            i2 = this.darkModeConfig.getCustomHeaderTextColor();
        } else {
            i2 = this.colorsConfig.getToolbarTextColor();
        }
        this.binding.headerBackground.setBackgroundColor(i);
        this.binding.title.setTextColor(i2);
        this.binding.subTitle.setTextColor(i2);
        this.binding.iconLeft.setColorFilter(i2);
        this.binding.iconRight.setColorFilter(i2);
        this.binding.iconRightSecondary.setColorFilter(i2);
        // A logo configured as true color keeps its own colors and is not tinted.
        if (!this.menuItemsConfig.shouldUseTrueColorLogo()) {
            this.binding.iconMidSection.setColorFilter(i2);
        }
    }

    /**
     * A non-zero string resource id makes the left icon announced with that text and gives it the
     * theme's selectable background. Null or 0 removes it from accessibility and also from focus,
     * which the right-icon variants do not do.
     */
    private void applyLeftIconDescription(Integer num) {
        if (num != null && num.intValue() != 0) {
            this.binding.iconLeft.setImportantForAccessibility(1);
            this.binding.iconLeft.setContentDescription(getContext().getString(num.intValue()));
            setSelectableItemBackground(this.binding.iconLeft);
            return;
        }
        this.binding.iconLeft.setFocusable(false);
        this.binding.iconLeft.setImportantForAccessibility(2);
    }

    private void applyMidSectionDescription(String str) {
        if (str != null && !str.isEmpty()) {
            this.binding.midSection.setImportantForAccessibility(1);
            this.binding.midSection.setContentDescription(str);
            setSelectableItemBackground(this.binding.midSection);
            // The delegate strips the click action from the accessibility node, so screen readers
            // read the description without offering the middle section as clickable, even when a
            // click runnable is set.
            ViewCompat.setAccessibilityDelegate(this.binding.midSection, new AccessibilityDelegateCompat() {

                @Override
                public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(view, info);
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setClickable(false);
                }
            });
            return;
        }
        this.binding.midSection.setImportantForAccessibility(2);
    }

    private void applyRightIconDescription(Integer num) {
        if (num != null && num.intValue() != 0) {
            this.binding.iconRight.setImportantForAccessibility(1);
            this.binding.iconRight.setContentDescription(getContext().getString(num.intValue()));
            setSelectableItemBackground(this.binding.iconRight);
            return;
        }
        this.binding.iconRight.setImportantForAccessibility(2);
    }

    private void applySecondaryIconDescription(Integer num) {
        if (num != null && num.intValue() != 0) {
            this.binding.iconRightSecondary.setImportantForAccessibility(1);
            this.binding.iconRightSecondary.setContentDescription(getContext().getString(num.intValue()));
            setSelectableItemBackground(this.binding.iconRightSecondary);
            return;
        }
        this.binding.iconRightSecondary.setImportantForAccessibility(2);
    }

    /**
     * With true, the view is centered vertically in its RelativeLayout parent. With false, only
     * the margins are reset to zero, and a centering rule added earlier stays. The layout params
     * must be RelativeLayout params, or the cast throws.
     */
    public static void centerImageVertically(ImageView imageView, boolean z) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (z) {
            layoutParams.addRule(15);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Same behavior as centerImageVertically, for a LinearLayout inside a RelativeLayout.
     */
    public static void centerLayoutVertically(LinearLayout linearLayout, boolean z) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        if (z) {
            layoutParams.addRule(15);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        linearLayout.setLayoutParams(layoutParams);
    }

    private boolean isDarkMode() {
        return DarkModeHelper.isDarkThemeActive();
    }

    /**
     * Only the right padding changes, and the float is truncated, so 12.7 becomes 12 pixels.
     */
    public static void setMidIconPaddingRight(CustomHeader customHeader, float f) {
        customHeader.binding.iconMidSection.setPadding(customHeader.binding.iconMidSection.getPaddingLeft(), customHeader.binding.iconMidSection.getPaddingTop(), (int) f, customHeader.binding.iconMidSection.getPaddingBottom());
    }

    @SuppressLint({"ResourceType"})
    private void setAttributeValues(AttributeSet attributeSet) {
        int i;
        // The TypedArray is recycled before any setter runs, so every value is first read into a
        // local.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomHeader, 0, 0);
        // A resource id of 0 means the attribute is unset.
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.CustomHeader_iconLeft, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(R.styleable.CustomHeader_iconRight, 0);
        int resourceId3 = obtainStyledAttributes.getResourceId(R.styleable.CustomHeader_iconRightSecondary, 0);
        int resourceId4 = obtainStyledAttributes.getResourceId(R.styleable.CustomHeader_iconMidSection, 0);
        boolean z = obtainStyledAttributes.getBoolean(R.styleable.CustomHeader_centerVertically, false);
        // Without a titleTextAppearance attribute, the title uses headerTextStyle.
        int resourceId5 = obtainStyledAttributes.getResourceId(R.styleable.CustomHeader_titleTextAppearance, R.style.headerTextStyle);
        String string = obtainStyledAttributes.getString(R.styleable.CustomHeader_title);
        String string2 = obtainStyledAttributes.getString(R.styleable.CustomHeader_subTitle);
        obtainStyledAttributes.recycle();
        // setTitle runs before setIconMidSection. So when a middle icon is given, the middle
        // section ends up unimportant for accessibility even if a title was set.
        setTitle(string);
        setSubTitle(string2);
        setIconLeft(resourceId);
        setIconRight(resourceId2);
        setIconRightSecondary(resourceId3);
        // Only a positive id shows the middle icon; otherwise the icon keeps the visibility from
        // the inflated layout.
        if (resourceId4 > 0) {
            setIconMidSection(resourceId4);
        }
        this.binding.title.setTextAppearance(resourceId5);
        if (resourceId2 == 0) {
            i = 8;
        } else {
            i = 0;
        }
        this.binding.iconRight.setVisibility(i);
        // The centering flag is handed to the binding rather than applied to views here.
        this.binding.setCenterVertically(z);
    }

    /**
     * Showing the middle icon also marks the middle section as unimportant for accessibility,
     * until a description is applied.
     */
    private void setIconMidSection(int i) {
        this.binding.iconMidSection.setImageResource(i);
        this.binding.iconMidSection.setVisibility(0);
        this.binding.midSection.setImportantForAccessibility(2);
    }

    /**
     * A null runnable is ignored and leaves any earlier listener in place; each of the other click
     * setters behaves the same way.
     */
    private void setMidSectionClickRunnable(Runnable runnable) {
        if (runnable != null) {
            this.binding.midSection.setOnClickListener(view -> invokeMidClick(runnable, view));
            this.binding.midSection.setClickable(true);
            this.binding.midSection.setFocusable(true);
        }
    }

    private void setSecondaryRightIconClickRunnable(Runnable runnable) {
        if (runnable != null) {
            this.binding.iconRightSecondary.setOnClickListener(view -> invokeSecondaryClick(runnable, view));
            this.binding.iconRightSecondary.setClickable(true);
            this.binding.iconRightSecondary.setFocusable(true);
        }
    }

    /**
     * Resolves a fixed theme attribute id, following references, and sets the resource it resolves
     * to as the view's background.
     */
    private static void setSelectableItemBackground(View view) {
        TypedValue typedValue = new TypedValue();
        view.getContext().getTheme().resolveAttribute(16843534, typedValue, true);
        view.setBackgroundResource(typedValue.resourceId);
    }

    private void initView() {
        // Inflated without a parent and then added, so the header root becomes a child of this
        // FrameLayout.
        this.binding = HeaderBinding.inflate(LayoutInflater.from(getContext()), null, false);
        addView(this.binding.getRoot());
        // applyColors is called only here, so the colors reflect the dark-mode state at
        // construction time.
        applyColors();
    }

    /**
     * The static bind methods only delegate to the instance setters, so they share those setters'
     * null handling.
     */
    public static void bindLeftIconClick(CustomHeader customHeader, Runnable runnable) {
        customHeader.setLeftIconClickRunnable(runnable);
    }

    private static void invokeLeftClick(Runnable runnable, View view) {
        runnable.run();
    }

    private static void invokeMidClick(Runnable runnable, View view) {
        runnable.run();
    }

    private static void invokeRightClick(Runnable runnable, View view) {
        runnable.run();
    }

    private static void invokeSecondaryClick(Runnable runnable, View view) {
        runnable.run();
    }

    /**
     * Unlike the right icons, the left icon keeps its visibility when the id is 0.
     */
    public void setIconLeft(int i) {
        this.binding.iconLeft.setImageResource(i);
    }

    public void setIconRight(int i) {
        this.binding.iconRight.setImageResource(i);
        // Resource id 0 hides the icon with GONE, so it takes no space; any other id makes it
        // visible.
        this.binding.iconRight.setVisibility(i == 0 ? 8 : 0);
    }

    public void setIconRightSecondary(int i) {
        this.binding.iconRightSecondary.setImageResource(i);
        this.binding.iconRightSecondary.setVisibility(i == 0 ? 8 : 0);
    }

    public void setLeftIconClickRunnable(Runnable runnable) {
        if (runnable != null) {
            this.binding.iconLeft.setOnClickListener(view -> invokeLeftClick(runnable, view));
            this.binding.iconLeft.setClickable(true);
            this.binding.iconLeft.setFocusable(true);
        }
    }

    public void setRightIconClickRunnable(Runnable runnable) {
        if (runnable != null) {
            this.binding.iconRight.setOnClickListener(view -> invokeRightClick(runnable, view));
            this.binding.iconRight.setClickable(true);
            this.binding.iconRight.setFocusable(true);
        }
    }

    public void setSubTitle(String str) {
        this.binding.subTitle.setText(str);
    }

    /**
     * A null title leaves the previous text on screen. Null or empty both make the middle section
     * unfocusable and unimportant for accessibility; non-empty text makes it focusable and
     * important.
     */
    public void setTitle(String str) {
        int i;
        boolean z;
        if (str != null) {
            this.binding.title.setText(str);
        }
        if (str != null && !str.isEmpty()) {
            z = false;
        } else {
            z = true;
        }
        this.binding.midSection.setFocusable(!z);
        if (z) {
            i = 2;
        } else {
            i = 1;
        }
        this.binding.midSection.setImportantForAccessibility(i);
    }

    public static void bindRightIconClick(CustomHeader customHeader, Runnable runnable) {
        customHeader.setRightIconClickRunnable(runnable);
    }

    public static void bindMidSectionClick(CustomHeader customHeader, Runnable runnable) {
        customHeader.setMidSectionClickRunnable(runnable);
    }

    public static void bindSecondaryIconClick(CustomHeader customHeader, Runnable runnable) {
        customHeader.setSecondaryRightIconClickRunnable(runnable);
    }

    public static void bindLeftIconDescription(CustomHeader customHeader, Integer num) {
        customHeader.applyLeftIconDescription(num);
    }

    public static void bindRightIconDescription(CustomHeader customHeader, Integer num) {
        customHeader.applyRightIconDescription(num);
    }

    public static void bindSecondaryIconDescription(CustomHeader customHeader, Integer num) {
        customHeader.applySecondaryIconDescription(num);
    }

    public static void bindMidSectionDescription(CustomHeader customHeader, String str) {
        customHeader.applyMidSectionDescription(str);
    }

    public void setMidIconExpanded(boolean z) {
        // Rotates the middle icon to 180 degrees when expanded and back to 0 when not, over 250
        // ms, starting from its current angle. Repeated calls with the same value therefore change
        // nothing visible.
        this.binding.iconMidSection.animate().rotation(z ? 180.0f : 0.0f).setDuration(250).start();
    }

    // Extra height below the status bar is added to the measured height.
    @Override
    protected void onMeasure(int i, int i2) {
        // Adding the status bar height to the spec value raises its size part. For example, a 56px
        // height spec with a 24px status bar becomes 80px, both here and in the call to super.
        setMeasuredDimension(View.MeasureSpec.getSize(i), View.MeasureSpec.getSize(i2) + ViewUtils.getStatusBarHeight());
        super.onMeasure(i, i2 + ViewUtils.getStatusBarHeight());
    }

    public CustomHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
        setAttributeValues(attributeSet);
    }
}
