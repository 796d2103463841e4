/*
 * Shows the lines of one selected section out of a list of sections, under a header that runs a
 * caller-supplied runnable when tapped. Setting the sections or the index rebuilds the line views.
 * It then decides whether the expand icon and the header click are active, which needs at least
 * two sections. Each line becomes a TextView styled by its line type. XML can stop the content
 * from filling the height.
 */
package com.velsazo.mijnstucommapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import dropdown.DropdownCardSection;
import dropdown.DropdownCardLine;
import dropdown.DropdownLineType;

import app.ui.binding.DropdownCardBinding;

import app.system.FontUtils;
import app.system.DimenUtils;
import app.system.ErrorLogger;

public class DropdownCard extends LinearLayout {
    private DropdownCardBinding binding;
    private List<DropdownCardSection> cardLines;
    private Runnable dropdownCardRunnable;
    private LinearLayout headerLayout;
    private LinearLayout linesContainer;
    /**
     * setSelectedIndex does not clamp this; addSelectorLines checks the range before using it.
     */
    private int selectedIndex;

    private final String TAG = getClass().getSimpleName();

    public DropdownCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.cardLines = new ArrayList();
        initView();
        // The View constructor applies the XML description while the binding is still null, so the
        // override could not act then. Re-applying it here lets a non-empty description take
        // effect on the inner root.
        setContentDescription(getContentDescription());
        setAttributeValues(attributeSet);
    }

    private void addSelectorLines() {
        int indexOf;
        // linesContainer is set in initView, so this branch only logs an error and adds nothing.
        if (this.linesContainer == null) {
            ErrorLogger.logError(this.TAG + "_addSelectorLines(). dropdownCardLines is NULL, inspection required!", new NullPointerException());
            return;
        }
        List<DropdownCardSection> list = this.cardLines;
        // When the list is null or empty, or the index is out of range, nothing is removed, so
        // lines from an earlier valid state stay on screen.
        if (list != null && !list.isEmpty() && (indexOf = this.selectedIndex) >= 0 && indexOf < this.cardLines.size()) {
            this.linesContainer.removeAllViews();
            for (DropdownCardLine dropdownCardLine : this.cardLines.get(this.selectedIndex).getLines()) {
                // A line with empty text produces no view at all.
                if (!dropdownCardLine.getText().isEmpty()) {
                    // The theme wrapper applies the line type's style resource as defaults for the
                    // new TextView.
                    TextView textView = new TextView(new ContextThemeWrapper(getContext(), dropdownCardLine.getType().getStyleRes()));
                    // Full width, wrapped height and weight 1; every type except TITLE also gets a
                    // 5dp top margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2, 1.0f);
                    if (dropdownCardLine.getType() != DropdownLineType.TITLE) {
                        layoutParams.setMargins(0, DimenUtils.dpToPx(5), 0, 0);
                    }
                    textView.setLayoutParams(layoutParams);
                    textView.setTypeface(dropdownCardLine.getType().isBold() ? FontUtils.getBoldTypeface() : FontUtils.getRegularTypeface());
                    // Description lines use 14sp text and may wrap over several lines.
                    if (dropdownCardLine.getType() == DropdownLineType.DESCRIPTION) {
                        textView.setTextSize(14.0f);
                        textView.setSingleLine(false);
                    }
                    textView.setText(dropdownCardLine.getText());
                    this.linesContainer.addView(textView);
                }
            }
        }
    }

    private void refresh() {
        addSelectorLines();
        updateExpandButton();
    }

    private void updateExpandButton() {
        List<DropdownCardSection> list = this.cardLines;
        // With fewer than two sections, the icon is GONE and header clicks are cleared.
        // dropdownHeader is the same view as headerLayout, so this also drops the listener set in
        // initView.
        if (list == null || list.size() < 2) {
            this.binding.dropdownIcon.setVisibility(8);
            this.binding.dropdownHeader.setOnClickListener(null);
            return;
        }
        this.binding.dropdownIcon.setVisibility(0);
        // This listener and the one from initView both run the same runnable.
        this.headerLayout.setOnClickListener(view -> onExpandClick(view));
    }

    public static void bindCardLines(DropdownCard dropdownCard, List<DropdownCardSection> list) {
        dropdownCard.setCardLines(list);
    }

    public static void bindCardRunnable(DropdownCard dropdownCard, Runnable runnable) {
        dropdownCard.setDropdownCardRunnable(runnable);
    }

    public static void bindSelectedIndex(DropdownCard dropdownCard, int i) {
        dropdownCard.setSelectedIndex(i);
    }

    private void initView() {
        this.binding = DropdownCardBinding.inflate(LayoutInflater.from(getContext()), null, false);
        addView(this.binding.getRoot());
        DropdownCardBinding dropdownCardBinding = this.binding;
        this.headerLayout = dropdownCardBinding.dropdownHeader;
        this.linesContainer = dropdownCardBinding.dropdownLines;
        // The first refresh replaces or clears this listener.
        this.headerLayout.setOnClickListener(view -> onHeaderClick(view));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2, 1.0f);
        this.headerLayout.setLayoutParams(layoutParams);
    }

    private void onExpandClick(View view) {
        Runnable runnable = this.dropdownCardRunnable;
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setCardLines(List<DropdownCardSection> list) {
        this.cardLines = list;
        // A null list, a negative index, or an index past the list size, resets the index to 0.
        // For example, size 2 with index 5 gives 0. An empty list with index 0 becomes -1, which
        // addSelectorLines skips.
        if (list != null && this.selectedIndex >= 0 && list.size() >= this.selectedIndex) {
            // Steps the selection back when it points just past the end of the new list.
            if (list.size() == this.selectedIndex) {
                // Size 3 with index 3 becomes 2, while size 3 with index 1 is left unchanged.
                this.selectedIndex--;
            }
        } else {
            this.selectedIndex = 0;
        }
        refresh();
    }

    public void setDropdownCardRunnable(Runnable runnable) {
        this.dropdownCardRunnable = runnable;
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
        // An out-of-range index leaves the current lines in place, and refresh then only updates
        // the expand icon.
        refresh();
    }

    private void onHeaderClick(View view) {
        Runnable runnable = this.dropdownCardRunnable;
        if (runnable != null) {
            runnable.run();
        }
    }

    private void setAttributeValues(AttributeSet attributeSet) {
        boolean z;
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.DropdownCard, 0, 0);
        try {
            // fillHeight defaults to true. Only false changes the layout: the content then wraps
            // its height and the icon gets 20dp margins on every side.
            z = obtainStyledAttributes.getBoolean(R.styleable.DropdownCard_fillHeight, true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            if (!z) {
                this.linesContainer.setLayoutParams(layoutParams);
                this.binding.dropdownContent.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.binding.dropdownIcon.getLayoutParams();
                int b = DimenUtils.dpToPx(20);
                layoutParams2.setMargins(b, b, b, b);
                this.binding.dropdownIcon.setLayoutParams(layoutParams2);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public void setContentDescription(CharSequence charSequence) {
        super.setContentDescription(charSequence);
        // A non-empty description on the card marks the inflated root itself as not important for
        // accessibility; a null or empty one leaves the root unchanged.
        if (this.binding != null && charSequence != null && !charSequence.toString().isEmpty()) {
            this.binding.getRoot().setImportantForAccessibility(2);
        }
    }
}
