package utils

import java.security.SecureRandom

private const val RANDOM_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

private val secureRandom = SecureRandom()

/**
 * A random text of the given length made of letters and digits, from a secure random source
 * (used for one-time values such as a login nonce).
 */
fun randomString(length: Int): String {
    val builder = StringBuilder(length)
    repeat(length) {
        builder.append(RANDOM_CHARACTERS[secureRandom.nextInt(RANDOM_CHARACTERS.length)])
    }
    return builder.toString()
}
