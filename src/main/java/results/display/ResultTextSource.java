/*
 * Supplies the text for one numbered line of a result's display, given the results configuration.
 */
package results.display;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.models.results.Result;

public interface ResultTextSource {

    String getResultText(int position, Result result, ConfigProviderResults configProviderResults);
}
