/*
 * Runs logcat on a background thread and keeps only lines from this app's process that are at or
 * above a chosen level and under a chosen set of tags, collecting them in a shared buffer. Callers
 * set tags and level, call start(), poll getLog() to take what has gathered, and call stopIt() to
 * end the loop. The filter regex is built once when run() begins, so tag or level changes made
 * afterwards do not reach a running reader.
 */
package com.syvavel.player.playerDependencies.request;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogStreamManagement extends Thread {

    private static final String TAG = "LogStreamManagement";

    /**
     * The PID of this process as text; the filter requires it in the PID column of each threadtime
     * line.
     */
    private static final String processId = Integer.toString(android.os.Process.myPid());

    public static final String TAG_FFMPEG = "FFmpeg_log";
    public static final String TAG_GAME_PLAY_ACTIVITY = "GamePlayActivity";
    public static final String TAG_GAME_STREAM_DECODER = "GameStreamDecoder";
    public static final String TAG_NATIVE_GAME_DECODER = "NativeGameDecoder";
    public static final String TAG_GAME_CONTROLLER = "GameController";
    public static final String TAG_LIVE_MEDIA = "LiveMedia_log";
    public static final String TAG_OK_HTTP = "OkHttp";
    public static final String TAG_ART = "art";
    public static final String TAG_LIB_OPEN_SLES = "libOpenSLES";


    public static final int SIZE_MAX_SERVER_MB = 2;
    private Context context;
    /**
     * Verbose/debug/info/warn/error level filtering
     */
    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    private static final String[] LOG_LEVEL_NAMES = {
            "verbose", "debug", "info", "warn", "error"
    };

    private int logLevel = LOG_LEVEL_VERBOSE;
    /**
     * Indexed by log level: entry i holds the logcat letter for level i and every more severe one,
     * used as a regex character class.
     */
    private static final String[] LOG_LEVEL_FILTERS = {
            "VDIWE", "DIWE", "IWE", "WE", "E"
    };

    private volatile boolean running = false;
    private final StringBuilder mLogs = new StringBuilder(2048);

    private String[] command;

    private List<String> tagList;

    public LogStreamManagement(String... tags) {
        this(convertArgsToList(tags));
    }

    /**
     * Starts at the debug level by finding "debug" in LOG_LEVEL_NAMES, which gives index 1. A null
     * or empty list later means no tag filter at all.
     */
    public LogStreamManagement(List<String> tagList) {
        this.tagList = tagList;
        for (int i = 0; i < LOG_LEVEL_NAMES.length; i++) {
            if ("debug".equalsIgnoreCase(LOG_LEVEL_NAMES[i])) {
                logLevel = i;
                break;
            }
        }
    }

    public LogStreamManagement() {
        this(TAG_GAME_PLAY_ACTIVITY, TAG_GAME_STREAM_DECODER, TAG_NATIVE_GAME_DECODER, TAG_GAME_CONTROLLER, TAG_FFMPEG, TAG_OK_HTTP, TAG_LIVE_MEDIA);
    }

    /**
     * Copies and clears the buffer under the same lock the reader appends with, so each line is
     * returned once. Every line is preceded by a newline; with nothing collected the result is an
     * empty string.
     */
    public String getLog() {
        synchronized (mLogs) {
            String tmp = mLogs.toString();
            mLogs.setLength(0);
            return tmp;
        }
    }

    /**
     * The loop checks this flag only after readLine returns, so the thread ends when the next log
     * line arrives, and that line is dropped.
     */
    public void stopIt(){
        this.running = false;
    }

    @Override
    public void run() {
        running = true;
        Process process = null;
        BufferedReader reader = null;
        command = new String[]{"logcat", "-v", "threadtime"};
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;

            final StringBuilder tagString = new StringBuilder();
            // Builds a group such as (GameController|OkHttp); tags are placed in the pattern as
            // written, so they are read as regex text.
            if (tagList != null && tagList.size()>0) {
                tagString.append("(");
                Iterator<String> iterator = tagList.iterator();
                while (iterator.hasNext()){
                    tagString.append(iterator.next());
                    if (iterator.hasNext()){
                        tagString.append("|");
                    }
                }
                tagString.append(")");
            }

            // For pid 1234 at debug level this gives .+\s1234\s+[0-9]+\s+[DIWE]\s+(tags).+,
            // matching lines with that PID, any TID, a level letter in the set and a tag that
            // starts with one of the names.
            final Pattern pattern = Pattern.compile(String.format(".+\\s%s\\s+[0-9]+\\s+[%s]\\s+%s.+", processId, LOG_LEVEL_FILTERS[logLevel], tagString));
            final Matcher matcher = pattern.matcher("");

            while ((line = reader.readLine()) != null && running) {
                if (!matcher.reset(line).matches()) continue;
                synchronized (mLogs) {
                    mLogs.append("\n").append(line);
                }
            }

            Log.d(TAG, "Done");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both normal exit and IOException, ending the logcat process and closing its
            // reader.
            if (process != null) process.destroy();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore error closing the stream
                }
            }
        }
    }




    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    /**
     * Changes the current list in place; the varargs constructors supply an ArrayList, while a
     * list given to the other constructor or setTagList must itself accept add.
     */
    public void addTagInList(String tag){
        this.tagList.add(tag);
    }

    private static List<String> convertArgsToList(String[] tags) {
        List<String> tagList = new ArrayList<>();
        Collections.addAll(tagList, tags);
        return tagList;
    }

    /**
     * Values outside 0 to 4 are ignored and the current level is kept.
     */
    public void setLogLevel(int logLevel){
        if (logLevel >= LOG_LEVEL_VERBOSE && logLevel <= LOG_LEVEL_ERROR) {
            this.logLevel = logLevel;
        }
    }
}
