package app.system

import android.content.Context
import android.content.res.Resources

/**
 * Base of the app.system helper objects: the application's context and resources.
 */
abstract class AppContextBase {
	val context: Context
		get() = AppContextProvider.getContext()

	val resources: Resources
		get() = AppContextProvider.getResources()
}
