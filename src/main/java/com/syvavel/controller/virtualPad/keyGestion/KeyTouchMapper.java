/*
 * Maps each on-screen pad control to one or more server key codes, a short label, a pad area, and,
 * for axis-driven entries, a pair of MotionEvent axes. The static helpers look entries up by
 * server code string or by label, turn lists of code strings into entries, and filter a list down
 * to chosen pad areas. parse can build the list that getPadCommand filters, and getKeyTouchByName
 * then searches the sorted, null-free array it returns.
 */
package com.syvavel.controller.virtualPad.keyGestion;

import android.view.MotionEvent;

import com.syvavel.controller.gamecontroller.ServerKeyCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Declaration order matters: getPadCommand sorts by enum natural order, so its arrays follow this
 * order, and the lookups return the first match in it.
 */
public enum KeyTouchMapper implements Serializable {

    //Basic touch key
    A(ServerKeyCode.GAMEPAD_A, AndroidName.A, VirtualPos.RIGHT, false),
    B(ServerKeyCode.GAMEPAD_B, AndroidName.B, VirtualPos.RIGHT, false),
    X(ServerKeyCode.GAMEPAD_X, AndroidName.X, VirtualPos.RIGHT, false),
    Y(ServerKeyCode.GAMEPAD_Y, AndroidName.Y, VirtualPos.RIGHT, false),

    LB(ServerKeyCode.GAMEPAD_LB, AndroidName.L1, VirtualPos.REAR, false),
    /**
     * RB and RT are marked analogue although they carry no axes, unlike LB and LT.
     */
    RB(ServerKeyCode.GAMEPAD_RB, AndroidName.R1, VirtualPos.REAR, true),
    LT(ServerKeyCode.GAMEPAD_LT, AndroidName.L2, VirtualPos.REAR, false),
    RT(ServerKeyCode.GAMEPAD_RT, AndroidName.R2, VirtualPos.REAR, true),

    /**
     * L3 and R3 use the axis constructor, so isMotion is true and they carry trigger axes, yet
     * isAnalogueType is false.
     */
    L3(ServerKeyCode.GAMEPAD_L3, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE, AndroidName.L3, VirtualPos.REAR_MOTION, false),
    R3(ServerKeyCode.GAMEPAD_R3, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_THROTTLE, AndroidName.R3, VirtualPos.REAR_MOTION, false),

    Up(ServerKeyCode.GAMEPAD_UP, AndroidName.UP, VirtualPos.LEFT, false),
    /**
     * Diagonals hold two codes in windowsKeys and leave windowsKey null, so
     * valuesListSimpleWindowsKey and getKeyTouchByWindowsValue never return them.
     */
    UpRight(new ServerKeyCode[]{ServerKeyCode.GAMEPAD_UP, ServerKeyCode.GAMEPAD_RIGHT},
            AndroidName.UP_RIGHT, VirtualPos.LEFT, false),
    UpLeft(new ServerKeyCode[]{ServerKeyCode.GAMEPAD_UP, ServerKeyCode.GAMEPAD_LEFT},
            AndroidName.UP_LEFT, VirtualPos.LEFT, false),
    Down(ServerKeyCode.GAMEPAD_DOWN, AndroidName.DOWN, VirtualPos.LEFT, false),
    DownRight(new ServerKeyCode[]{ServerKeyCode.GAMEPAD_DOWN, ServerKeyCode.GAMEPAD_RIGHT},
            AndroidName.DOWN_RIGHT, VirtualPos.LEFT, false),
    DownLeft(new ServerKeyCode[]{ServerKeyCode.GAMEPAD_DOWN, ServerKeyCode.GAMEPAD_LEFT},
            AndroidName.DOWN_LEFT, VirtualPos.LEFT, false),
    Left(ServerKeyCode.GAMEPAD_LEFT, AndroidName.LEFT, VirtualPos.LEFT, false),
    Right(ServerKeyCode.GAMEPAD_RIGHT, AndroidName.RIGHT, VirtualPos.LEFT, false),

    Start(ServerKeyCode.GAMEPAD_START, AndroidName.START, VirtualPos.CENTER, false),
    Select(ServerKeyCode.GAMEPAD_SELECT, AndroidName.SELECT, VirtualPos.CENTER, false),
    Back(ServerKeyCode.GAMEPAD_BACK, AndroidName.BACK, VirtualPos.CENTER, false),
    Home(ServerKeyCode.HOME, AndroidName.HOME, VirtualPos.CENTER, false),


    //Analogic key
    //Left analoguetouch key
    LeftAnalogStickUp(ServerKeyCode.GAMEPAD_LEFT_STICK_UP, MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.UP, VirtualPos.LEFT_ANALOGUE,
            true),
    /**
     * Every left-stick entry reads AXIS_X and AXIS_Y, and its labels repeat those of the d-pad
     * entries, so a label finds a single entry only in an array already filtered to one pad area.
     */
    LeftAnalogStickUpRight(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_LEFT_STICK_UP, ServerKeyCode.GAMEPAD_LEFT_STICK_RIGHT},
            MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.UP_RIGHT, VirtualPos.LEFT_ANALOGUE, true),
    LeftAnalogStickUpLeft(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_LEFT_STICK_UP, ServerKeyCode.GAMEPAD_LEFT_STICK_LEFT},
            MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.UP_LEFT, VirtualPos.LEFT_ANALOGUE, true),
    LeftAnalogStickDown(ServerKeyCode.GAMEPAD_LEFT_STICK_DOWN, MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.DOWN,
            VirtualPos.LEFT_ANALOGUE,  true),
    LeftAnalogStickDownRight(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_LEFT_STICK_DOWN, ServerKeyCode.GAMEPAD_LEFT_STICK_RIGHT},
            MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.DOWN_RIGHT, VirtualPos.LEFT_ANALOGUE, true),
    LeftAnalogStickDownLeft(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_LEFT_STICK_DOWN, ServerKeyCode.GAMEPAD_LEFT_STICK_LEFT},
            MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.DOWN_LEFT, VirtualPos.LEFT_ANALOGUE, true),
    LeftAnalogStickLeft(ServerKeyCode.GAMEPAD_LEFT_STICK_LEFT, MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.LEFT,
            VirtualPos.LEFT_ANALOGUE, true),
    LeftAnalogStickRight(ServerKeyCode.GAMEPAD_LEFT_STICK_RIGHT, MotionEvent.AXIS_X, MotionEvent.AXIS_Y, AndroidName.RIGHT,
            VirtualPos.LEFT_ANALOGUE, true),

    //Right analoguetouch key
    RightAnalogStickUp(ServerKeyCode.GAMEPAD_RIGHT_STICK_UP, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.UP, VirtualPos.RIGHT_ANALOGUE, true),
    /**
     * Every right-stick entry reads AXIS_Z and AXIS_RZ, with the same direction labels as the left
     * stick.
     */
    RightAnalogStickUpRight(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_RIGHT_STICK_UP, ServerKeyCode.GAMEPAD_RIGHT_STICK_RIGHT},
            MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.UP_RIGHT, VirtualPos.RIGHT_ANALOGUE, true),
    RightAnalogStickUpLeft(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_RIGHT_STICK_UP, ServerKeyCode.GAMEPAD_RIGHT_STICK_LEFT},
            MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.UP_LEFT, VirtualPos.RIGHT_ANALOGUE, true),
    RightAnalogStickDown(ServerKeyCode.GAMEPAD_RIGHT_STICK_DOWN, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.DOWN,
            VirtualPos.RIGHT_ANALOGUE, true),
    RightAnalogStickDownRight(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_RIGHT_STICK_DOWN, ServerKeyCode.GAMEPAD_RIGHT_STICK_RIGHT},
            MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.DOWN_RIGHT, VirtualPos.RIGHT_ANALOGUE, true),
    RightAnalogStickDownLeft(
            new ServerKeyCode[]{ServerKeyCode.GAMEPAD_RIGHT_STICK_DOWN, ServerKeyCode.GAMEPAD_RIGHT_STICK_LEFT},
            MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.DOWN_LEFT, VirtualPos.RIGHT_ANALOGUE, true),
    RightAnalogStickLeft(ServerKeyCode.GAMEPAD_RIGHT_STICK_LEFT, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.LEFT,
            VirtualPos.RIGHT_ANALOGUE, true),
    RightAnalogStickRight(ServerKeyCode.GAMEPAD_RIGHT_STICK_RIGHT, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ, AndroidName.RIGHT,
            VirtualPos.RIGHT_ANALOGUE, true);


    /**
     * Each constant sets exactly one of windowsKey or windowsKeys; isMultipleWindowsCode says
     * which one is filled.
     */
    private ServerKeyCode windowsKey;
    private ServerKeyCode[] windowsKeys;
    /**
     * Axis ids stay 0 for entries built without axes; check isMotion before using them.
     */
    private int androidKeyX;
    private int androidKeyY;
    private String androidName;
    private String virtualPadPos;
    /**
     * The initial false is overwritten by every constructor.
     */
    private boolean isMotion = false;
    private boolean isMultipleWindowsCode;
    private boolean isAnalogueType;

    /**
     * Constructors taking axis ids set isMotion true; the others set it false and leave both axes
     * at 0.
     */
    KeyTouchMapper(ServerKeyCode windowsKey, int androidKeyX, int androidKeyY,
                   String androidName, String virtualPadPos, boolean isAnalogueType) {
        this.isMotion = true;
        this.windowsKey = windowsKey;
        this.androidKeyX = androidKeyX;
        this.androidKeyY = androidKeyY;
        this.androidName = androidName;
        this.virtualPadPos = virtualPadPos;
        this.isAnalogueType = isAnalogueType;
        isMultipleWindowsCode = false;
    }

    KeyTouchMapper(ServerKeyCode[] windowsKeys, int androidKeyX, int androidKeyY,
                   String androidName, String virtualPadPos, boolean isAnalogueType) {
        this.isMotion = true;
        this.windowsKeys = windowsKeys;
        this.androidKeyX = androidKeyX;
        this.androidKeyY = androidKeyY;
        this.androidName = androidName;
        this.virtualPadPos = virtualPadPos;
        this.isAnalogueType = isAnalogueType;
        isMultipleWindowsCode = true;
    }

    KeyTouchMapper(ServerKeyCode windowsKey, String androidName, String virtualPadPos,
                   boolean isAnalogueType) {
        this.isMotion = false;
        this.windowsKey = windowsKey;
        this.androidName = androidName;
        this.virtualPadPos = virtualPadPos;
        this.isAnalogueType = isAnalogueType;
        isMultipleWindowsCode = false;
    }

    KeyTouchMapper(ServerKeyCode[] windowsKeys, String androidName, String virtualPadPos,
                   boolean isAnalogueType) {
        this.isMotion = false;
        this.windowsKeys = windowsKeys;
        this.androidName = androidName;
        this.virtualPadPos = virtualPadPos;
        this.isAnalogueType = isAnalogueType;
        isMultipleWindowsCode = true;
    }

    /**
     * Returns the single-code entries in declaration order; two-code diagonals are left out
     * because their windowsKey is null.
     */
    public static List<KeyTouchMapper> valuesListSimpleWindowsKey() {
        List<KeyTouchMapper> list = new ArrayList<>();
        for (KeyTouchMapper k : KeyTouchMapper.values()) {
            if (k.getWindowsKey() != null) list.add(k);
        }
        return list;
    }

    public ServerKeyCode getWindowsKey() {
        return windowsKey;
    }

    /**
     * Null for single-code entries; read it only when isMultipleWindowsCode is true.
     */
    public ServerKeyCode[] getWindowsKeys() {
        return windowsKeys;
    }

    public String getAndroidName() {
        return androidName;
    }

    public String getVirtualPadPos() {
        return virtualPadPos;
    }

    public int getAndroidKeyX() {
        return androidKeyX;
    }

    public int getAndroidKeyY() {
        return androidKeyY;
    }

    public boolean isMotion() {
        return isMotion;
    }

    public boolean isMultipleWindowsCode() {
        return isMultipleWindowsCode;
    }

    public boolean isAnalogueType() {
        return isAnalogueType;
    }

    /**
     * Compares the string with the code of each single-code entry and returns the first match;
     * unknown strings, codes that exist only inside diagonals, and null all give null.
     */
    public static KeyTouchMapper getKeyTouchByWindowsValue(String value) {
        for (KeyTouchMapper k : KeyTouchMapper.values()) {
            if (k.getWindowsKey() != null) {
                if (k.getWindowsKey().getCode().equals(value)) {
                    return k;
                }
            }
        }
        return null;
    }


    /**
     * Produces one element per input in the same order, so unrecognised strings leave null
     * elements; removeListFromListOfKeyTouchMapper drops them later.
     */
    public static List<KeyTouchMapper> parse(List<String> values) {
        List<KeyTouchMapper> retour = new ArrayList<>();
        for (String value : values) {
            retour.add(getKeyTouchByWindowsValue(value));
        }
        return retour;
    }

    /**
     * Mutates parent in place: removeAll deletes every occurrence of each listed entry, duplicates
     * included. The survivors are then copied without nulls and sorted into declaration order;
     * duplicates not named in removeKeyPad are kept.
     */
    protected static List<KeyTouchMapper> removeListFromListOfKeyTouchMapper(
            List<KeyTouchMapper> parent, List<KeyTouchMapper> removeKeyPad) {
        parent.removeAll(removeKeyPad);

        List<KeyTouchMapper> removeNUll = new ArrayList<>();
        for (KeyTouchMapper k : parent) {
            if (k != null)
                removeNUll.add(k);
        }
        Collections.sort(removeNUll);
        return removeNUll;
    }

    /**
     * Keeps only entries whose pad area equals defaultPad. The input is copied first so the
     * caller's list is not changed by removeAll. Example: [A, Up, null, B] with "Right" marks only
     * Up for removal, leaving [A, null, B], and the null pass returns [A, B]. A null defaultPad
     * matches nothing and yields an empty array.
     */
    public static KeyTouchMapper[] getPadCommand(List<KeyTouchMapper> type, String defaultPad) {
        List<KeyTouchMapper> listTmp = new ArrayList<>();
        listTmp.addAll(type);

        List<KeyTouchMapper> removeKeyPad = new ArrayList<>();
        for (KeyTouchMapper k : listTmp) {
            if (k != null && !k.getVirtualPadPos().equals(defaultPad))
                removeKeyPad.add(k);
        }

        List<KeyTouchMapper> listReturn = removeListFromListOfKeyTouchMapper(listTmp, removeKeyPad);
        // An array of exactly the list's size is filled by toArray and returned as is.
        KeyTouchMapper[] arrRetour = new KeyTouchMapper[listReturn.size()];
        return listReturn.toArray(arrRetour);


    }

    /**
     * Same filter over several pad areas; an entry stays if it matches any of them. A call with
     * exactly one String resolves to the single-String overload, and a call with none keeps
     * nothing and returns an empty array.
     */
    public static KeyTouchMapper[] getPadCommand(List<KeyTouchMapper> type, String... defaultPad) {
        List<KeyTouchMapper> listTmp = new ArrayList<>();
        listTmp.addAll(type);

        List<KeyTouchMapper> removeKeyPad = new ArrayList<>();
        for (KeyTouchMapper k : listTmp) {
            if (k != null) {
                boolean inside = false;
                // No break after a match; inside stays true, so the result is the same either way.
                for (String defaultPa : defaultPad) {
                    if (k.getVirtualPadPos().equals(defaultPa)) {
                        inside = true;
                    }
                }
                if (!inside) {
                    removeKeyPad.add(k);
                }
            }
        }

        List<KeyTouchMapper> listReturn = removeListFromListOfKeyTouchMapper(listTmp,
                removeKeyPad);

        KeyTouchMapper[] arrRetour = new KeyTouchMapper[listReturn.size()];
        return listReturn.toArray(arrRetour);


    }

    /**
     * Returns the first entry in array order whose label equals value, or null when data is null
     * or nothing matches. Elements must be non-null; arrays from getPadCommand meet this.
     */
    public static KeyTouchMapper getKeyTouchByName(KeyTouchMapper[] data, String value) {
        if (data != null) {
            for (KeyTouchMapper k : data) {
                if (k.getAndroidName().equals(value)) {
                    return k;
                }
            }
        }
        return null;
    }

    /**
     * windowsKeys is not printed, so diagonal entries show windowsKey=null.
     */
    @Override
    public String toString() {
        return "KeyTouchMapper{" +
                "isMotion=" + isMotion +
                ", windowsKey=" + windowsKey +
                ", androidKeyX=" + androidKeyX +
                ", androidKeyY=" + androidKeyY +
                ", androidName='" + androidName + '\'' +
                ", virtualPadPos='" + virtualPadPos + '\'' +
                '}';
    }

    /**
     * Labels stored as androidName and matched by getKeyTouchByName; direction labels are shared
     * by the d-pad and both sticks.
     */
    public static class AndroidName {
        public static final String A = "A";
        public static final String B = "B";
        public static final String R1 = "R1";
        public static final String R2 = "R2";
        public static final String R3 = "R3";
        public static final String L1 = "L1";
        public static final String L2 = "L2";
        public static final String L3 = "L3";
        public static final String START = "Start";
        public static final String X = "X";
        public static final String Y = "Y";

        public static final String UP_RIGHT = "UR";
        public static final String UP_LEFT = "UL";
        public static final String DOWN_RIGHT = "DR";
        public static final String DOWN_LEFT = "DL";

        public static final String SELECT = "Select";
        public static final String BACK = "Back";
        public static final String HOME = "Home";

        public static final String LEFT = "L";
        public static final String RIGHT = "R";
        public static final String UP = "U";
        public static final String DOWN = "D";
    }

    /**
     * Pad-area strings compared with equals in getPadCommand, so callers must pass these exact
     * values, case and space included, such as "Rear Motion".
     */
    public static class VirtualPos {
        public static final String RIGHT = "Right";
        public static final String LEFT = "Left";
        public static final String REAR = "Rear";
        public static final String REAR_MOTION = "Rear Motion";
        public static final String CENTER = "Center";
        public static final String LEFT_ANALOGUE = "LeftAnalogue";
        public static final String RIGHT_ANALOGUE = "RightAnalogue";
    }

}
