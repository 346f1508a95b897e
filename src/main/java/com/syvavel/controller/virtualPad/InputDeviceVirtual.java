/*
 * Abstract base holding either a platform InputDevice or a sequential numeric id.
 */
package com.syvavel.controller.virtualPad;

import android.view.InputDevice;

public abstract class InputDeviceVirtual {

    private static int idNumbers = 0;
    private int id;
    private InputDevice inputDevice;


    public InputDeviceVirtual() {
        // Pre-increment on the shared counter makes ids start at 1; the InputDevice constructor
        // skips this and leaves id at 0.
        id = ++idNumbers;
    }

    public InputDeviceVirtual(InputDevice inputDevice) {
        this.inputDevice = inputDevice;
    }

}
