/*
 * Callback for debug logging that GameControllerGeneric hands each message it has written.
 */
package com.syvavel.controller.gamecontroller;

public interface DebugModeInt {

    void log(String stringKeyPressed);
}
