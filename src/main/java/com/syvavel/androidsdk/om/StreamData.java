/*
 * A Gson wrapper that unwraps the "stream" object into a Stream; it has no setter, so the value
 * stays as the body gave it.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the start and get stream calls: {"stream":{...}}.
 */
public class StreamData implements Serializable {
    @SerializedName("stream")
    private Stream mStream;

    /**
     * The stream, or null when the body has none.
     */
    public Stream getStream() {
        return mStream;
    }
}
