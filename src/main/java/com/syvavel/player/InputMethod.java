/*
 * Numeric input-method codes: 0 for LEGACY, 1 for MESSAGE_SENDER.
 */
package com.syvavel.player;

public enum InputMethod {
    LEGACY(0),
    MESSAGE_SENDER(1);

    public final int value;

    InputMethod(int value) {
        this.value = value;
    }

    /**
     * Returns the constant whose code equals value. Any other number, for example 2, returns null,
     * so callers must check for null.
     */
    public static InputMethod methodForValue(int value) {
        for (InputMethod method : InputMethod.values()) {
            if (method.value == value) {
                return method;
            }
        }
        return null;
    }
}
