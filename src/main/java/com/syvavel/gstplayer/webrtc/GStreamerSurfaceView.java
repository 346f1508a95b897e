/*
 * A plain SurfaceView with two public size fields that other code assigns; they hold 0 until it
 * does.
 */
package com.syvavel.gstplayer.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface that WebRTC's video is drawn on. media_width and media_height hold the size of the
 * video itself, which the getVideoSize command reports.
 */
public class GStreamerSurfaceView extends SurfaceView {
    public int media_width;
    public int media_height;

    public GStreamerSurfaceView(Context context) {
        super(context);
    }
}
