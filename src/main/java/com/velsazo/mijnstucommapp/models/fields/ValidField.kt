package com.velsazo.mijnstucommapp.models.fields

import androidx.annotation.StringRes
import app.system.InputValidators

/**
 * The text of one form field with its error messages. [validate] gives the message to show: the
 * "required" one for blank text, the "invalid" one (when given) for a phone number or e-mail
 * address (checked without surrounding spaces) that does not check out, or null when the text
 * is fine.
 */
class ValidField(
    val textInput: CharSequence,
    @StringRes val requiredErrorRes: Int,
    @StringRes val invalidErrorRes: Int? = null,
    val field: Fields? = null,
) {
    /** The text as entered. */
    val value: String
        get() = textInput.toString()

    @StringRes
    fun validate(): Int? {
        val text = value
        if (text.isBlank()) return requiredErrorRes
        if (invalidErrorRes != null) {
            when (field) {
                Fields.PHONE_NUMBER -> if (!InputValidators.isValidPhone(text.trim())) return invalidErrorRes
                Fields.EMAIL -> if (!InputValidators.isValidEmail(text.trim())) return invalidErrorRes
                else -> {}
            }
        }
        return null
    }
}
