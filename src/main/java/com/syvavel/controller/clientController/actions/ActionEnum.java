/*
 * Lists the commands the tablet can send, pairing each wire name with the Action that performs it.
 * Each constant holds one Action instance, created when the enum loads and shared by every use of
 * that constant.
 */
package com.syvavel.controller.clientController.actions;

import com.syvavel.controller.clientController.actions.actionList.BackAction;
import com.syvavel.controller.clientController.actions.actionList.DownAction;
import com.syvavel.controller.clientController.actions.actionList.EditTextAction;
import com.syvavel.controller.clientController.actions.actionList.EditTextEndAction;
import com.syvavel.controller.clientController.actions.actionList.GetStatusAction;
import com.syvavel.controller.clientController.actions.actionList.LeftAction;
import com.syvavel.controller.clientController.actions.actionList.MenuAction;
import com.syvavel.controller.clientController.actions.actionList.OkAction;
import com.syvavel.controller.clientController.actions.actionList.RightAction;
import com.syvavel.controller.clientController.actions.actionList.StartAction;
import com.syvavel.controller.clientController.actions.actionList.UpAction;

/**
 * Represents messages that can come from the tablet.
 */
public enum ActionEnum {
    /**
     * Every listed constant uses the two-argument constructor, so each has a non-null action and
     * haveLinkedAction set to true.
     */
    OK("OK", new OkAction()),
    LEFT("LEFT", new LeftAction()),
    RIGHT("RIGHT", new RightAction()),
    UP("UP", new UpAction()),
    DOWN("DOWN", new DownAction()),
    BACK("BACK", new BackAction()),
    MENU("MENU", new MenuAction()),
    GET_STATUS("GET_STATUS", new GetStatusAction()),
    START("START", new StartAction()),
    EDIT_TEXT("EDIT_TEXT", new EditTextAction()),
    EDIT_TEXT_END("EDIT_TEXT_END", new EditTextEndAction());

    private String message;
    private Action action;
    private boolean haveLinkedAction;

    /**
     * A constant built with this constructor would have a null action and haveLinkedAction false,
     * so callers should check isHaveLinkedAction before calling getAction().doAction.
     */
    ActionEnum(String message) {
        this(message, null, false);
    }

    ActionEnum(String message, Action action) {
        this(message, action, true);
    }
    /**
     * Both shorter constructors delegate here, which keeps the action and the flag set together.
     */
    ActionEnum(String message, Action action, boolean haveLinkedAction) {
        this.message = message;
        this.action = action;
        this.haveLinkedAction = haveLinkedAction;
    }

    public String getMessage() {
        return message;
    }

    public Action getAction() {
        return action;
    }

    public boolean isHaveLinkedAction() {
        return haveLinkedAction;
    }

}
