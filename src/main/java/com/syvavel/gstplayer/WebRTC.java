/*
 * Wraps a native WebRTC playback session behind a Java object. The static init loads the native
 * libraries and sets up GStreamer once per process, and it must run before any instance exists,
 * since the constructor calls native methods that need the libraries loaded. Setters for call ID,
 * STUN and TURN servers, surface, codecs and audio options forward to native methods, and the
 * first four also keep a Java copy for their getters. Remote SDP and ICE candidates go in through
 * native calls. Offers, local candidates, logs, frame events and surface requests come out through
 * private methods to optional listeners, and close stops the player before freeing the native
 * side.
 */
package com.syvavel.gstplayer;

import android.content.Context;
import android.view.Surface;

import com.syvavel.gstplayer.webrtc.model.Logger;

import java.io.Closeable;

import org.freedesktop.gstreamer.GStreamer;

public class WebRTC implements Closeable {

    /**
     * Set only after every init step succeeds, so a call to init that throws leaves it false and a
     * later call retries from the start.
     */
    private static boolean fgInited = false;
    /**
     * Never written by Java code here; getStats treats 0 as having no native session.
     */
    private long native_webrtc;

    private static final String TAG = "WebRTC";
    /**
     * Hands the offer string to the registered listener; with no listener set, the offer is
     * dropped.
     */
    private void onCreateOffer(String offer) {
        if (offerListener != null) {
            offerListener.created(offer);
        }
    }
    /**
     * Delivers one candidate string per call to the current listener, if any.
     */
    private void onIceCandidate(String candidate) {
        if (iceCandidateListener != null) {
            iceCandidateListener.add(candidate);
        }
    }
    /**
     * Passes all seven log fields through unchanged, so the listener gets the same time, level,
     * source location, category and message.
     */
    private void onNativeLog(String time, int level, String file, String function, int line, String category, String message) {
        if (nativeLogListener != null) {
            nativeLogListener.log(time, level, file, function, line, category, message);
        }
    }
    private void onFrameRender() {
        if (frameRenderListener != null) {
            frameRenderListener.onFrameRender();
        }
    }
    private void onFrameResize(int width, int height) {
        if (frameResizeListener != null) {
            frameResizeListener.onFrameResize(width, height);
        }
    }

    /**
     * Asks the listener to create a surface; nothing happens when none is registered.
     */
    private void createSurface() {
        if (createSurfaceListener != null) {
            createSurfaceListener.createSurface();
        }
    }

    private String callID;
    /**
     * Stores the ID before the native call, so getCallID returns it even if the native call
     * throws.
     */
    public void setCallID(String callID) {
        this.callID = callID;
        nativeSetCallID(callID);
    }

    public String getCallID() {
        return callID;
    }

    private String stunServer;
    public void setStunServer(String url) {
        stunServer = url;
        nativeSetStunServer(url);
    }
    public String getStunServer() {
        return stunServer;
    }

    private String turnServer;
    public void setTurnServer(String url) {
        turnServer = url;
        nativeSetTurnServer(url);
    }
    public String getTurnServer() {
        return turnServer;
    }

    private Surface surface;
    /**
     * The surface must be non-null, because isValid is called on it for the debug log before it
     * reaches native code.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        Logger.d(TAG, "setSurface :" + surface.isValid());
        nativeSetSurface(surface);
    }
    public Surface getSurface() {
        return surface;
    }

    public interface IceCandidateListener {
        void add(String candidate);
    }
    private IceCandidateListener iceCandidateListener;
    /**
     * Each listener setter keeps one listener and replaces any earlier one; passing null stops
     * delivery of that event.
     */
    public void setIceCandidateListener(IceCandidateListener listener) {
        iceCandidateListener = listener;
    }

    public interface CreateOfferListener {
        void created(String offer);
    }
    private CreateOfferListener offerListener;
    public void setOfferListener(CreateOfferListener listener) {
        offerListener = listener;
    }

    public interface NativeLogListener {
        void log(String time, int level, String file, String function, int line, String category, String message);
    }
    private NativeLogListener nativeLogListener;
    public void setNativeLogListener(NativeLogListener listener) {
        nativeLogListener = listener;
    }

    public interface FrameRenderListener {
        void onFrameRender();
    }
    private FrameRenderListener frameRenderListener;
    public void setFrameRenderListener(FrameRenderListener listener) {
        frameRenderListener = listener;
    }

    public interface FrameResizeListener {
        void onFrameResize(int width, int height);
    }
    private FrameResizeListener frameResizeListener;
    public void setFrameResizeListener(FrameResizeListener listener) {
        frameResizeListener = listener;
    }

    public interface CreateSurfaceListener {
        void createSurface();
    }
    private CreateSurfaceListener createSurfaceListener;
    public void setCreateSurfaceListener(CreateSurfaceListener listener) {
        createSurfaceListener = listener;
    }

    /**
     * Loads gstreamer_android before gstwebrtc and runs nativeSetup before GStreamer.init, then
     * nativeClassInit; the context is used only by GStreamer.init.
     */
    public static void init(final Context context) throws Exception {
        if (!fgInited) {
            System.loadLibrary("gstreamer_android");
            System.loadLibrary("gstwebrtc");
            nativeSetup(false, false);

            GStreamer.init(context);
            nativeClassInit();

            fgInited = true;
        }
    }


    /**
     * Creates the native session and then passes a null log level to it.
     */
    public WebRTC() {

        nativeNew();
        nativeSetLogLevel(null);
    }


    public void setLogLevel(String logLevel) {
        nativeSetLogLevel(logLevel);
    }

    @Override
    public void close() {
        nativeStopPlayer();
        nativeFree();

    }
    public void startPlayer() {
        nativeStartPlayer();


    }

    public void stopPlayer() {

        nativeStopPlayer();
    }


    /**
     * Prints the full SDP to standard output before handing it to native code.
     */
    public void setRemoteDescription(String sdp) {
        System.out.println("WebRTC.setRemoteDescription" + sdp);
        nativeSetRemoteDescription(sdp);
    }


    public void addIceCandidate(String candidate) {
        System.out.println("WebRTC.addIceCandidate" + candidate);
        nativeAddIceCandidate(candidate);

    }

    public void setFramesPerBuffer(int framesPerBuffer) {
        nativeSetFramesPerBuffer(framesPerBuffer);
    }

    public void setSampleRate(int sampleRate) {
        nativeSetSampleRate(sampleRate);
    }

    public void setAudioLowLatency(boolean low_latency) {
        nativeSetAudioLowLatency(low_latency);
    }


    public void disableAudio(boolean disable_audio) {
        nativeDisableAudio(disable_audio);
    }

    public void useAudioPattern(String audioPattern) {
        nativeUseAudioPattern(audioPattern);
    }


    /**
     * Ends the call through native code only; unlike close, it does not free the native session.
     */
    public void endCall() {

        nativeEndCall();
    }

    public String getMediaCodecs() {
        return nativeGetMediaCodecs();
    }

    public void setMediaCodecs(String videoCodec, String audioCodec) {
        nativeSetMediaCodecs(videoCodec, audioCodec);
    }

    public String getStats() {
        // Returns null without a native call while the handle is 0.
        if (native_webrtc == 0) return null;
        return  nativeGetStats();
    }


    // Native methods
    private static native void nativeSetup(boolean foliage, boolean dver);
    private static native void nativeClassInit();

    private native void nativeSetSurface(Surface surface);
    private native void nativeSetCallID(String callID);

    private native void nativeSetStunServer(String url);
    private native void nativeSetTurnServer(String url);

    private native void nativeNew();
    private native void nativeFree();
    private native void nativeStartPlayer();
    private native void nativeStopPlayer();

    private native void nativeSetLogLevel(String logLevel);

    private native void nativeSetFramesPerBuffer(int framesPerBuffer);
    private native void nativeSetSampleRate(int sampleRate);
    private native void nativeSetAudioLowLatency(boolean low_latency);

    private native void nativeSetMediaCodecs(String videoCodec, String audioCodec);
    private native String nativeGetMediaCodecs();

    private native void nativeSetRemoteDescription(String sdp);
    private native void nativeAddIceCandidate(String candidate);
    private native void nativeEndCall();
    private native String nativeGetStats();


    private native void nativeDisableAudio(boolean disable_audio);
    private native void nativeUseAudioPattern(String audioPattern);


}
