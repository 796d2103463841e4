package utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the claims of a JSON Web Token as it arrives in a redirect URL.
 */
public final class Base64Utils {
    private Base64Utils() {
    }

    /**
     * The payload (the claims JSON) of the token at the start of the text: the text runs up to the
     * next URL parameter ("&"), and the payload is its base64url part between the first and the
     * second dot.
     */
    public static String decode(String token) {
        int end = token.indexOf('&');
        String jwt = end >= 0 ? token.substring(0, end) : token;
        String[] parts = jwt.split("\\.");
        String payload = parts.length > 1 ? parts[1] : parts[0];
        byte[] bytes = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
