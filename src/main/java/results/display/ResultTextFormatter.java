/*
 * Builds display strings and colours for a result from a ResultTextSource and the results
 * configuration. formatResultText joins the source's first two subtitle lines and puts them, with
 * the long name and the mark, into one list-item string. formatMark and markColor fall back to the
 * raw mark or to the default colour when the mark or the configuration is missing.
 */
package results.display;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.rocnijmegen.R;

import app.system.AppContextProvider;
import app.system.VersionUtils;

import java.util.Objects;

public final class ResultTextFormatter {

    public static String formatResultText(ResultTextSource source, Result result, ConfigProviderResults configProviderResults) {

        String listItemSubtitle = source.getResultText(0, result, configProviderResults);
        if (!Objects.equals(source.getResultText(1, result, configProviderResults), result != null ? result.getLongName() : null)) {
            listItemSubtitle += " " + source.getResultText(1, result, configProviderResults);
        }
        return AppContextProvider.getFormattedString(R.string.access_result_list_item,
                result != null ? result.getLongName() : null,
                VersionUtils.formatDecimals(result != null ? result.getMark() : null,
                        configProviderResults.getNumberOfDecimalsInResults()),
                listItemSubtitle);
    }

    public static String formatMark(ResultTextSource source, String resultMark, ConfigProviderResults configProviderResults) {
        // Non-numeric marks, and every mark when no configuration is given, are returned as they
        // came, null included.
        if (resultMark != null && resultMark.length() != 0 && VersionUtils.isNumeric(resultMark) && configProviderResults != null) {
            return VersionUtils.formatDecimals(resultMark, configProviderResults.getNumberOfDecimalsInResults());
        } else {
            return resultMark;
        }
    }

    public static int markColor(ResultTextSource source, String resultMark, ConfigProviderResults configProviderResults) {
        if (resultMark != null && resultMark.length() != 0 && configProviderResults != null) {
            return configProviderResults.getMarkColor(resultMark);
        } else {
            return ResultColorRange.DEFAULTS.getDefaultColor();
        }
    }

    public static String listItemSubtitle(ResultTextSource source, int lineNumber, Result result, ConfigProviderResults configProviderResults) {
        String text = null;

        // config provider
        if (configProviderResults != null) {
            // When a configuration is present, the result must be non-null, and a null result
            // throws here. A missing configuration or a null text both give an empty string.
            Objects.requireNonNull(result);
            text = configProviderResults.getTextForListItemSubtitleOnPosition(lineNumber, result);
        }

        if (text != null) {
            // config provider text
            return text;
        } else {
            return "";
        }
    }

}
