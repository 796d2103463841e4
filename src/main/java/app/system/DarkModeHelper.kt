/*
 * Maps the stored dark-mode preference onto AppCompat's default night mode, and later reports
 * whether the resulting mode is currently dark. applySavedTheme reads the saved key, gated by the
 * dark-mode config flag, and hands it to applyThemeSetting. isDarkThemeActive reads the mode back
 * and resolves the system and battery cases at call time.
 */
package app.system

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.PowerManager
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import app.repository.SettingsRepository
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDarkMode
import com.velsazo.rocnijmegen.R

object DarkModeHelper : AppContextBase()
{
	/**
	 * prefKey is the string stored in settings and matched by applyThemeSetting; themeCode stays
	 * within 0 to 3.
	 */
	enum class DarkModeOption(
		@IntRange(from = 0, to = 3) val themeCode: Int,
		val    prefKey: String,
		@StringRes val labelResId: Int,
	)
	{
		LIGHT_THEME(0, "light_theme", R.string.settings_dark_mode_dialog_light),
		DARK_THEME (1, "dark_theme", R.string.settings_dark_mode_dialog_dark),
		AUTO_BATTERY(2, "auto_battery", R.string.settings_dark_mode_dialog_battery),
		FOLLOW_SYSTEM(3, "follow_system", R.string.settings_dark_mode_dialog_system),
	}

	private fun applyThemeSetting(themeType: String?)
	{
		// Unknown or missing values fall back to the light theme
		val targetMode = when (themeType) {
			DarkModeOption.DARK_THEME.prefKey -> AppCompatDelegate.MODE_NIGHT_YES
			DarkModeOption.FOLLOW_SYSTEM.prefKey -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
			DarkModeOption.AUTO_BATTERY.prefKey -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
			else -> AppCompatDelegate.MODE_NIGHT_NO
		}

		AppCompatDelegate.setDefaultNightMode(targetMode)
	}

	fun applySavedTheme()
	{
		// With the feature enabled, the value saved under dark_mode_theme_type decides; for
		// example, auto_battery selects MODE_NIGHT_AUTO_BATTERY.
		if (ConfigProviderDarkMode().isEnabled())
		{
			val themeType = SettingsRepository.getStringPreference("dark_mode_theme_type")
			applyThemeSetting(themeType)
		}
		else
		{
			// Dark mode is off, so force the light theme
			applyThemeSetting(DarkModeOption.LIGHT_THEME.prefKey)
		}
	}

	@SuppressLint("SwitchIntDef")
	@JvmStatic
	fun isDarkThemeActive(): Boolean
	{
		// Modes that defer to something else are resolved now: system follows the configuration's
		// night bits, and auto battery follows power save mode.
		return when (AppCompatDelegate.getDefaultNightMode())
		{
			AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> false

			AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ->
			{
				val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
				currentNightMode == Configuration.UI_MODE_NIGHT_YES
			}

			AppCompatDelegate.MODE_NIGHT_NO -> false
			AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY ->
			{
				val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
				powerManager.isPowerSaveMode
			}

			// Exhaustive check for when else clause.
			AppCompatDelegate.MODE_NIGHT_YES -> true
			else -> false
		}
	}
}
