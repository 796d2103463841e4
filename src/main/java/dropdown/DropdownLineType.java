package dropdown;

import com.velsazo.rocnijmegen.R;

/**
 * How a dropdown card line is drawn: the theme overlay its text view is created with, and whether
 * its typeface is bold.
 */
public enum DropdownLineType {
    TITLE(R.style.DropdownLine_Title, true),
    TITLE_SMALL_SINGLE_LINE(R.style.DropdownLine_TitleSmallSingleLine, true),
    TITLE_SMALL_SINGLE_LINE_GREY(R.style.DropdownLine_TitleSmallSingleLineGrey, true),
    SUBTITLE(R.style.DropdownLine_Subtitle, false),
    DESCRIPTION(R.style.DropdownLine_Description, false);

    private final int styleRes;
    private final boolean bold;

    DropdownLineType(int styleRes, boolean bold) {
        this.styleRes = styleRes;
        this.bold = bold;
    }

    public int getStyleRes() {
        return styleRes;
    }

    public boolean isBold() {
        return bold;
    }
}
