/*
 * Two constants, TERRA and EXPLORER, with no fields or behavior.
 */
package api;

public enum Environment {
    TERRA,
    EXPLORER
}
