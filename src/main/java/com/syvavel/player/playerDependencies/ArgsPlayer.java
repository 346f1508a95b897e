/*
 * Defines the string keys shared by the player code for arguments, options and fragment tags, plus
 * one method that reports whether streaming is running.
 */
package com.syvavel.player.playerDependencies;

public interface ArgsPlayer {
    String REMOTE_STREAM    = "remoteStream";
    String DEBUG_MODE       = "debugMode";
    /**
     * STREAM_DATA and GAME_ID have the same value "GameId", so an entry stored under one key is
     * read back under the other.
     */
    String STREAM_DATA      = "GameId";
    String FEATURE_INPUT_SERVER = "FEATURE_INPUT_SERVER";
    String SHOW_JITTER = "SHOW_JITTER";
    String SHOW_PERFS_INDICATOR = "SHOW_PERFS_INDICATOR";
    String SHOW_FPS_INDICATOR  = "SHOW_FPS_INDICATOR";
    String SHOW_BITRATE_INDICATOR  = "SHOW_BITRATE_INDICATOR";
    String INPUT_METHOD = "INPUT_METHOD";
    String GSTREAMER_DEBUG_LOGS = "GSTREAMER_DEBUG_LOGS";
    String GSTREAMER_AUDIO_PORT = "GSTREAMER_AUDIO_PORT";
    String GSTREAMER_AUDIO_PROTOCOL = "GSTREAMER_AUDIO_PROTOCOL";

    /**
     * The values of these keys are not defined here; only the key names are fixed.
     */
    String STATS_REPORT_DELAY = "STATS_REPORT_DELAY";

    /**
     * The FRG_* names and PLAYER_FRAGMENT are tag strings kept distinct from the option keys
     * above.
     */
    String GAME             = "Game";
    String PLAYER_FRAGMENT  = "playerFragment";
    String FRG_CHANGE_VIRTUAL_PAD  = "frgChangeVirtualPad";
    String GAME_ID = "GameId";
    String LOG_LEVEL = "logLevel";
    String UDP_OPTION = "udpOption";
    String RTP_DELAY = "rtpDelay";
    String FRG_GAME_LOADING = "frgGameLoading";
    String FRG_MESSAGE = "frgMessage";
    String FRG_ERROR_MESSAGE = "frgErrorMessage";
    String FRG_LEAVE_GAME = "frgLeaveGame";
    String FRG_INACTIVE_DIALOG = "frgInactiveDialog";
    String PLAYER_EVENTS  = "playerEvents";


    /**
     * Use to know if the current streaming process is still active and working.
     * @return true if streaming started
     */
    boolean isStreamActive();

}
