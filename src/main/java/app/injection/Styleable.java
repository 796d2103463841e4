package app.injection;

import com.velsazo.rocnijmegen.R;

/**
 * The attribute sets the custom views read in their constructors (declared in
 * res/values/res_views.xml). The views read them by position, so each array lists its attributes
 * in the order of those positions.
 */
public final class Styleable {
    private Styleable() {
    }

    /**
     * CustomHeader: 0 centerVertically, 1 midSectionDescription (not read from the layout; the
     * binding sets it), 2 iconLeft, 3 iconMidSection, 4 iconRight, 5 iconRightSecondary, 6
     * titleTextAppearance, 7 subTitle, 8 title.
     */
    public static final int[] CustomHeader = {
            R.attr.centerVertically, R.attr.midSectionDescription, R.attr.iconLeft, R.attr.iconMidSection,
            R.attr.iconRight, R.attr.iconRightSecondary, R.attr.titleTextAppearance, R.attr.subTitle, R.attr.title};

    /** DashDividerLine: 0 dashColor, 1 dashGap, 2 dashLength, 3 dashThickness, 4 dividerOrientation. */
    public static final int[] DashDividerLine = {
            R.attr.dashColor, R.attr.dashGap, R.attr.dashLength, R.attr.dashThickness, R.attr.dividerOrientation};

    /** DropdownCard: 0 fillHeight. */
    public static final int[] DropdownCard = {R.attr.fillHeight};
}
