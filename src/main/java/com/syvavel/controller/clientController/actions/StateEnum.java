/*
 * Lists the states the TV can report, each with its wire name and, where the state carries
 * content, the class that content maps to. States built with the one-argument constructor have a
 * null jsonClass.
 */
package com.syvavel.controller.clientController.actions;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.StreamData;

/**
 * Represents messages that can come from the tv.
 */
public enum StateEnum {
    NOT_LAUNCHED("NOT_LAUNCHED"),
    ACTIVITY("ACTIVITY", String.class),
    EDIT_TEXT_FOCUSED("EDIT_TEXT_FOCUSED", EditTextFocused.class),
    EDIT_TEXT("EDIT_TEXT", String.class),
    LOADING("LOADING"),
    LOADING_END("LOADING_END"),
    LOADING_GAME("LOADING_GAME", Game.class),
    LOADING_GAME_END("LOADING_GAME_END"),
    LAUNCH_GAME_END("LAUNCH_GAME_END"),
    /**
     * The wire name differs from the constant name, so "LAUNCHED_GAME" resolves to this constant
     * and "LAUNCH_GAME" resolves to nothing.
     */
    LAUNCH_GAME("LAUNCHED_GAME", Game.class),
    LAUNCHED_STREAM("LAUNCHED_STREAM", StreamData.class),
    STATUS("STATUS", Boolean.class);

    private String message;
    private Class jsonClass;

    StateEnum(String message) {
        this.message = message;
    }

    StateEnum(String message, Class jsonClass) {
        this.message = message;
        this.jsonClass = jsonClass;
    }

    public String getMessage() {
        return message;
    }

    public Class getJsonClass() {
        return jsonClass;
    }

    /**
     * Searches the constants in order for a matching wire name and returns null when none matches.
     * A null argument throws NullPointerException because equals is called on it.
     */
    public static StateEnum valueOfMessage(String message) {
        for (StateEnum stateEnum : values()) {
            if (message.equals(stateEnum.getMessage())) {
                return stateEnum;
            }
        }
        return null;
    }
}
