/*
 * Decides whether a result string falls in a configured band and holds the colour for that band. A
 * band is set up with setNumberRange (bounds and whether each end is inclusive), setValidResults
 * (non-numeric words) and setRangeColor. matchesValue then checks a value against it: numeric text
 * goes to the bound comparison and other text goes to the word list. DEFAULTS supplies the
 * fallback colour from a string resource.
 */
package results.display;

import android.graphics.Color;

import com.velsazo.rocnijmegen.R;

import kotlin.text.StringsKt;

import app.system.AppContextProvider;
import app.system.ErrorLogger;
import app.system.InputValidators;
import app.system.VersionUtils;

public final class ResultColorRange {

    private boolean lowerInclusive;
    private boolean upperInclusive;
    private float lowerBound;
    private float upperBound;

    private int rangeColor;

    /**
     * Words matched case-insensitively against non-numeric results. The list is empty until
     * setValidResults is called, so until then such values never match.
     */
    private String[] validResults = new String[0];



    public static final ColorRangeDefaults DEFAULTS = new ColorRangeDefaults();

    private boolean matchesAnyValidResult(String value) {
        for (String s : validResults) {
            if (StringsKt.equals(value, s, true)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each bound is checked on its own with its inclusivity flag. For example, lower 5.5 inclusive
     * and upper 10 exclusive accepts 5.5 and 9.9 but not 10.
     */
    private boolean inNumericRange(float value) {
        boolean isGreaterThanOrEqualToLowerBoundary = lowerInclusive
                ? value >= lowerBound
                : value > lowerBound;

        boolean isLowerThanOrEqualToUpperBoundary = upperInclusive
                ? value <= upperBound
                : value < upperBound;

        return isGreaterThanOrEqualToLowerBoundary && isLowerThanOrEqualToUpperBoundary;
    }

    public final boolean matchesValue(String value) {
        if (value == null || value.length() == 0) {
            return false;
        } else {
            // Decimal commas become dots first, so "6,5" is tested as 6.5, and text that is not
            // numeric is compared to the word list in its dotted form.
            String sanitizedValue = StringsKt.replace(value, ",", ".", false);
            return VersionUtils.isNumeric(sanitizedValue)
                    ? inNumericRange(Float.parseFloat(sanitizedValue))
                    : matchesAnyValidResult(sanitizedValue);
        }
    }


    /**
     * Parses text like "[5.5-10>": '[' or ']' makes that end inclusive, while '<' or '>' makes it
     * exclusive, and the bounds are split at the first '-'. An unknown bracket is logged and
     * leaves that flag as it was. An unparseable bound leaves that bound unchanged, which is 0 if
     * it was never set.
     */
    public void setNumberRange(String numberRange){
        String firstCharacter =  numberRange.substring(0, 1);
        String lastCharacter =  numberRange.substring(numberRange.length() - 1);
        if(!firstCharacter.equals("[") && !firstCharacter.equals("<"))
            ErrorLogger.logError("ResultColorRange_setNumberRange() - firstCharacter equals [ or < firstCharacter: " + firstCharacter, new NumberFormatException());
        else
            lowerInclusive = firstCharacter.equals("[");

        if(!lastCharacter.equals(">") && !lastCharacter.equals("]"))
            ErrorLogger.logError("ResultColorRange_setNumberRange() - lastCharacter equals > or ] lastCharacter: " + lastCharacter, new NumberFormatException());
        else
            upperInclusive = lastCharacter.equals("]");

        String lowerBoundString =  numberRange.substring(1, StringsKt.indexOf( numberRange, '-', 0, false));
        String upperBoundString =  numberRange.substring(StringsKt.indexOf( numberRange, '-', 0, false) + 1,  numberRange.length() - 1);

        Number lowerT =  StringsKt.toFloatOrNull(lowerBoundString);
        if (lowerT != null) {
            lowerBound = lowerT.floatValue();
        }

        Number upperT =  StringsKt.toFloatOrNull(upperBoundString);
        if (upperT != null) {
            upperBound = upperT.floatValue();
        }
    }

    public void setValidResults(String[] validResults) {
        this.validResults = validResults;
    }

    public static final class ColorRangeDefaults {
        private ColorRangeDefaults() {
        }

        public final int getDefaultColor() {
            return Color.parseColor(AppContextProvider.getString(R.string.result_color_default));
        }
    }

    public int getRangeColor() {
        return rangeColor;
    }

    public void setRangeColor(int rangeColor) {
        this.rangeColor = rangeColor;
    }
}
