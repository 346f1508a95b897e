package com.syvavel.player;

/**
 * Every integer code is negative, and both codes are unique per constant.
 */
public enum StopReason {

    // error
    DECODER_ERROR("DecoderError", -2),
    NETWORK_ERROR("NetworkError", -3),

    USER_INACTIVE("UserInactive", -4),

    UNKNOWN_ERROR("UnknownError", -100);

    /** The string code.*/
    public final String    stringCode;
    /** The integer code.*/
    public final int       integerCode;

    /**
     * Instantiates a new reason.
     *
     * @param stringCode the string code
     * @param integerCode the integer code of the reason
     */
    StopReason(final String stringCode,
               final int integerCode) {
        this.stringCode = stringCode;
        this.integerCode = integerCode;
    }
}
