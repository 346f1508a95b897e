/*
 * Maps the audio transport names "auto", "tcp" and "udp" to enum constants; NONE stands for no
 * value set.
 */
package com.syvavel.player;

public enum GStreamerAudioProtocol {
    NONE(null),
    AUTO("auto"),
    TCP("tcp"),
    UDP("udp");

    public final String value;

    GStreamerAudioProtocol(String value) {
        this.value = value;
    }

    /**
     * A null value returns NONE. Matching is exact and case-sensitive, so "tcp" gives TCP, while
     * "TCP" or any unknown string returns null. NONE is never matched by the loop, because
     * equals(null) is false.
     */
    public static GStreamerAudioProtocol audioProtocolForValue(String value) {
        if (value == null) {
            return NONE;
        }
        for (GStreamerAudioProtocol audioProtocol : GStreamerAudioProtocol.values()) {
            if (value.equals(audioProtocol.value)) {
                return audioProtocol;
            }
        }
        return null;
    }
}
