package app.system;

import android.util.Patterns;

/**
 * Checks of what the user typed into forms: e-mail addresses and phone numbers.
 */
public final class InputValidators {
    private InputValidators() {
    }

    /** Whether the text is an e-mail address; false for null. */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Whether the text is a phone number; false for null. */
    public static boolean isValidPhone(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }
}
