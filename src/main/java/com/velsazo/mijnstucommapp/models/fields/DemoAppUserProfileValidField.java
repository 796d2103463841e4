package com.velsazo.mijnstucommapp.models.fields;

import app.system.InputValidators;

/**
 * The text of one demo-login form field with its error messages. validate() gives the message to
 * show: the "required" one for blank text, the "invalid" one (when there is one) for a phone
 * number or e-mail address that does not check out, or null when the text is fine.
 */
public final class DemoAppUserProfileValidField {
    private final CharSequence textInput;
    private final int requiredErrorRes;
    private final Integer invalidErrorRes;
    private final DemoAppUserProfileFields field;

    public DemoAppUserProfileValidField(CharSequence textInput, int requiredErrorRes, Integer invalidErrorRes,
                                        DemoAppUserProfileFields field) {
        this.textInput = textInput;
        this.requiredErrorRes = requiredErrorRes;
        this.invalidErrorRes = invalidErrorRes;
        this.field = field;
    }

    public CharSequence getTextInput() {
        return textInput;
    }

    public DemoAppUserProfileFields getField() {
        return field;
    }

    /** The string resource of the error to show, or null when the field is valid. */
    public Integer validate() {
        String text = textInput == null ? "" : textInput.toString();
        if (text.trim().isEmpty()) {
            return requiredErrorRes;
        }
        if (invalidErrorRes != null) {
            if (field == DemoAppUserProfileFields.PHONE_NUMBER && !InputValidators.isValidPhone(text)) {
                return invalidErrorRes;
            }
            if (field == DemoAppUserProfileFields.EMAIL && !InputValidators.isValidEmail(text)) {
                return invalidErrorRes;
            }
        }
        return null;
    }
}
