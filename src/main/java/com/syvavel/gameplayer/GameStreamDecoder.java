/*
 * Drives a native stream decoder through a state machine and forwards its callbacks to listeners
 * on the thread that called init. init wraps the TextureView's surface and creates the handler.
 * start then runs internalStart on a decoder thread, which builds the native context, switches to
 * Running, runs the pull loop on a second thread and waits for it, then releases the surface.
 * pause, resume and stop call native code from the caller's side, and mLockState keeps stop from
 * racing the startup. Messages arriving through sendMessageToHandler reach handleMessage, and a
 * video-info message triggers adjustAspectRatio to fit the picture inside the view.
 */
package com.syvavel.gameplayer;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Keep;

import com.syvavel.player.GStreamerAudioProtocol;
import com.syvavel.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class GameStreamDecoder implements Runnable {
    private static final String TAG = "GameStreamDecoder";

    /**
     * Codes read from msg.what in handleMessage. Anything posting through sendMessageToHandler has
     * to use these same numbers.
     */
    private static final int HANDLER_MSG_STATISTICS = 1;
    private static final int HANDLER_MSG_RENDERING_STARTS = 2;
    private static final int HANDLER_MSG_DECODER_ERROR = 4;
    private static final int HANDLER_MSG_REQUEST_CLOSE = 8;
    private static final int HANDLER_MSG_GAME_EXIT = 16;
    private static final int HANDLER_MSG_GET_NUMBER_PLAYER_SOCKET = 32;
    private static final int HANDLER_MSG_VIDEO_INFO = 33;
    private static final int HANDLER_MSG_RECREATE_TEXTURE = 34;
    private static final int HANDLER_MSG_PLAYER_LOG = 35;

    /**
     * Passed to native init; a null protocol is passed as a null string.
     */
    private GStreamerAudioProtocol gStreamerAudioProtocol = null;
    private int gStreamerAudioPort = 6999;
    private String gStreamerDebugLogs = "*:5";

    public static class MalformedStreamException extends Exception {
        public MalformedStreamException() {
            super();
        }

        public MalformedStreamException(String message) {
            super(message);
        }
    };

    public static class GameStreamDecoderException extends Exception {
        public GameStreamDecoderException() {
            super();
        }

        public GameStreamDecoderException(String message) {
            super(message);
        }
    }

    static {
        // Loads the native library when the class is initialized, so the native methods below can
        // resolve before any instance exists.
        System.loadLibrary("gameplayer");
    }

    private Thread mDecoderThread = null;
    private Thread mPullThread = null;

    public static enum State {
        Uninitialized,  // Initial state
        Configured,     // Surface ready
        Starting,       // Decoder init
        Running,        // PullLoop() is running
        Paused,
        Stopping,       // Request stop and release resources
        Stopped         // Stop and all resources are released
    }

    /**
     * Transitions that can race the decoder thread are made under mLockState: the Configured write
     * in init, Starting and Running during startup, and Stopped in stop.
     */
    private State mState = State.Uninitialized;

    private final Object mLockState = new Object();

    /**
     * Configured is the only state that start() accepts.
     */
    public boolean isReady() { return mState == State.Configured; }

    public boolean isRunning() {
        return mState == State.Running;
    }

    public boolean isPaused() {
        return mState == State.Paused;
    }

    public boolean isUninitialized() {
        return mState == State.Uninitialized;
    }

    public boolean isStopped() {
        return mState == State.Stopped;
    }

    private String mUrl = null;
    private boolean mPreferTcp = false;
    private TextureView mView = null;
    private Surface mSurface = null;
    private File mTmpLogFile = null;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mVideoFramerate = 30;

    public int getVideoWidth() { return mVideoWidth; }
    public int getVideoHeight() { return mVideoHeight; }

    public interface GameStreamDecoderListener {
        /**
         * Called when GameStreamDecoder thread exit
         *
         * @param normalExit If it is a normal exit, normalExit is true, otherwise it is false
         * @param code error code or null if exit normally
         * @param errorValue optional value that depends on code
         */
        public void onGameStreamDecoderStopped(boolean normalExit, String code, String errorValue);
        public void onGameStreamDecoderError(String type, String msg);
        public void onGameStreamVideoRendererStarts(boolean protocolIsTcp);
        public void recreateTexture();
        public void getNumberPlayerAndSocket();
        public void onGameStreamVideoSizeUpdated(int video_width, int video_height,
                                                 int view_width, int view_height, int offX, int offY);
    }

    public void setGameStreamDecoderListener(GameStreamDecoderListener listener) {
        mListener = listener;
    }

    public void setStatisticsSenderListener(StatisticsListener listener) {
        mStatsSenderListener = listener;
    }

    private GameStreamDecoderListener mListener = null;
    /**
     * -1 means there is no native context. It is set after a failed init and after each release in
     * stop.
     */
    private long mNativeContext = -1;
    private InternalHandler mHandler = null;
    private StatisticsListener mStatsSenderListener = null;

    /**
     * When the setters below are not used, -1 and null are passed to native init unchanged.
     */
    private int mRTPDelay = -1;
    private String mUDPOption = null;
    private int mStatReportDelay = 3000;

    public void run() {
        internalStart();
    }

    /**
     * Accepted only from Uninitialized or Stopped, so a stopped decoder can be configured again.
     * The view must already have its SurfaceTexture. The handler is created here, so callbacks run
     * on this thread's looper.
     */
    public synchronized void init(TextureView textureView, boolean preferTcp)  {
        synchronized (mLockState) {
            if ((mState != State.Uninitialized) && (mState != State.Stopped)) {
                throw new IllegalStateException("VideoDecoder already configured!");
            }

            if ((textureView == null) || (textureView.isAvailable() == false)) {
                throw new IllegalStateException("SurfaceTexture not available !");
            }

            mPreferTcp = preferTcp;
            mDecoderThread = new Thread(this);
            this.mView = textureView;
            mSurface = new Surface(textureView.getSurfaceTexture());
            mHandler = new InternalHandler(this);

            // If everything is ok change state to Configured
            mState = State.Configured;
        }
    }

    /**
     * The URL is stored before the state check. The thread created in init is reused, or a new one
     * is made after internalStop has cleared it, as happens when a failed init returns to
     * Configured.
     */
    public synchronized void start(String url) {
        mUrl = url;
        if (this.mState != State.Configured) {
            throw new IllegalStateException("GameStreamDecoder is not configured!");
        }

        if (mDecoderThread == null) {
            mDecoderThread = new Thread(this);
        }

        mDecoderThread.start();
    }

    /**
     * Paused is the only state that resume() accepts.
     */
    public synchronized void pause() {
        jniPauseDecoder( mNativeContext );
        mState = State.Paused;
    }

    /**
     * The surface is rebuilt from the given view before the state check, so after a
     * recreateTexture callback a replacement TextureView can be passed in.
     */
    public synchronized void resume(TextureView textureView) {
        Logger.INSTANCE.debug(TAG, "GameStreamDecoder::resume " + textureView);

        this.mView = textureView;
        Logger.INSTANCE.debug(TAG, "GameStreamDecoder::resume " + textureView.getSurfaceTexture());
        mSurface = new Surface(mView.getSurfaceTexture());

        if (mState != State.Paused) {
            throw new IllegalStateException("GameStreamDecoder is not paused");
        }
        jniResumeDecoder(mNativeContext, mSurface);
        mState = State.Running;
    }

    /**
     * From Running or Paused the native context is released. From Starting it is released only if
     * init has already produced one, and the Stopped state then tells internalRun not to start the
     * pull loop. Any other state throws.
     */
    public synchronized void stop() {
        if ((mState == State.Running) || (mState == State.Paused)) {
            mState = State.Stopping;

            jniStopAndReleaseDecoder(mNativeContext);
            mNativeContext = -1;
            synchronized (mLockState) {
                mState = State.Stopped;
            }

        } else if (mState == State.Starting) {
            // Taking mLockState waits for internalInit to finish, so the check sees either -1 or
            // the finished context, never a context still being built.
            synchronized (mLockState) {
                if( mNativeContext != -1 ){
                    jniStopAndReleaseDecoder(mNativeContext);
                    mNativeContext = -1;
                }
                mState = State.Stopped;
            }
        }  else {
            throw new IllegalStateException("GameStreamDecoder is not running");
        }
    }

    /**
     * Runs on the decoder thread started by start().
     */
    private void internalStart() {
        // Check if decoder is configured
        if (this.mState != State.Configured) {
            throw new IllegalStateException("GameStreamDecoder is not configured!");
        }

        // Holding the lock across init keeps stop() from releasing a context that is still being
        // created.
        synchronized (mLockState) {
            mState = State.Starting;

            internalInit();
        }

        // Call pullLoop if init was ok
        if (mState == State.Starting) {
            internalRun();
        } else {
            Logger.INSTANCE.error(TAG, "Init has failed, exit decoder...");
        }

        // Runs on every path. On success the pull loop has already ended (internalRun waits for it).
        internalStop();
    }

    private void internalInit() throws UnknownError {
        int[] rtspCodeReturn = new int[2];
        try {
            mTmpLogFile = File.createTempFile("gst_", "_log");
        } catch (IOException e) {
            e.printStackTrace();
        }

        String protocolValue = gStreamerAudioProtocol == null ? null : gStreamerAudioProtocol.value;

        Logger.INSTANCE.debug(TAG, String.format(Locale.getDefault(), "Using GStreamer conf %s (%d)|%s", protocolValue, gStreamerAudioPort, gStreamerDebugLogs));

        // The temp log file path, the audio settings and the transport preference are all passed
        // to the native side here. A result of -1 is treated as failure.
        mNativeContext = jniInitDecoderContext(mUrl, mSurface, rtspCodeReturn, mPreferTcp, mRTPDelay, mUDPOption, mStatReportDelay, protocolValue, gStreamerAudioPort, mTmpLogFile.getAbsolutePath(), gStreamerDebugLogs);
        if( mNativeContext == -1 ){

            // Returning to Configured makes internalStart skip the loop, keeps the surface
            // unreleased and lets start() be called again.
            mState = State.Configured;

            Logger.INSTANCE.error(TAG, "Init has failed, return to configured state...");
        }
    }

    private void internalRun() {

        // The pull loop gets its own thread, and this decoder thread waits for it to end, so
        // internalStop releases the surface only once nothing renders to it.
        mPullThread = new Thread(new Runnable() {
            @Override
            public void run() {
                jniRunPullLoop(mNativeContext);
            }
        });

        // Running is set under the lock before the loop thread starts, so stop() sees Running once
        // the loop can run; a stop() since init has released the context, and the loop is not run.
        synchronized (mLockState) {
            if (mState != State.Starting) return;
            mState = State.Running;
            mPullThread.start();
        }
        try {
            mPullThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The decoder thread then goes on to internalStop without
            // waiting further for the loop.
            Thread.currentThread().interrupt();
        }
    }

    private void internalStop() {
        mPullThread = null;

        // After a failed init the state is Configured again and a new start() uses this surface.
        if (mState != State.Configured && mSurface != null) mSurface.release();

        mDecoderThread = null;
    }

    /**
     * Fits the video inside the view while keeping its height/width ratio, and centres it with a
     * transform on the TextureView. Example: a 1920x1080 video in a 1000x1000 view gives ratio
     * 0.5625 and a fitted height of 562. Since 1000 > 562, the new size is 1000x562, with offsets
     * dx = 0 and dy = (1000-562)/2 = 219.
     */
    public void adjustAspectRatio() {
        final int viewWidth = this.mView.getWidth();
        final int viewHeight = this.mView.getHeight();
        // The cast to double keeps the fraction that integer division would drop.
        final double aspectRatio = (double) mVideoHeight / mVideoWidth;

        int newWidth;
        int newHeight;

        int newHeightFromViewWidth = (int)(viewWidth * aspectRatio);

        if (viewHeight > newHeightFromViewWidth) {
            // limited by narrow width; restrict height
            newWidth = viewWidth;
            newHeight = newHeightFromViewWidth;
        } else {
            // limited by short height; restrict width
            newHeight = viewHeight;
            // Dividing the view height by the ratio gives the width that matches it.
            newWidth = (int) (viewHeight / aspectRatio);
        }

        int dx = (viewWidth - newWidth) / 2;
        int dy = (viewHeight - newHeight) / 2;

        Logger.INSTANCE.info(TAG, "video=" + mVideoWidth + " x " + mVideoHeight + " view=" + viewWidth + " x " + viewHeight + " newView=" + newWidth + " x " + newHeight + " off= " + dx + "," + dy);

        Matrix m = new Matrix();

        this.mView.getTransform(m);
        // setScale replaces whatever getTransform put into m, so the new transform does not build
        // on the old one.
        m.setScale(newWidth  / (float)viewWidth,
                   newHeight / (float)viewHeight);
        m.postTranslate(dx , dy);

        this.mView.setTransform(m);

        // Reports the fitted size and offsets so listeners can place anything that tracks the
        // picture.
        if (mListener != null ) {
            mListener.onGameStreamVideoSizeUpdated(
                    mVideoWidth, mVideoHeight,
                    newWidth, newHeight,
                    dx , dy );
        }
    }

    public interface StatisticsListener {
        void onStatisticsUpdated(long timestamp, String statsJson);
    }

    /**
     * Static, holding an explicit reference to the decoder. The no-argument Handler constructor
     * binds it to the looper of the thread that ran init.
     */
    private static class InternalHandler extends Handler {

        private GameStreamDecoder mThis = null;

        InternalHandler(GameStreamDecoder decoder) {
            mThis = decoder;
        }

        @Override
        public void handleMessage(Message msg) {

            Bundle b = null;

            switch (msg.what) {
                case HANDLER_MSG_STATISTICS:
                    b = msg.getData();

                    // Statistics, rendering-start and decoder-error messages are dropped when
                    // there is no listener or no bundle.
                    if ((mThis.mStatsSenderListener != null) && (b != null)) {
                        mThis.mStatsSenderListener.onStatisticsUpdated(b.getLong("timestamp"), b.getString("json"));
                    }
                    break;
                case HANDLER_MSG_RENDERING_STARTS:
                    b = msg.getData();

                    if ((mThis.mListener != null) && (b != null)) {
                        mThis.mListener.onGameStreamVideoRendererStarts(b.getBoolean("protocolIsTcp"));
                    }
                    break;
                case HANDLER_MSG_DECODER_ERROR:
                    b = msg.getData();

                    if ((mThis.mListener != null) && (b != null)) {
                        // The bundle's "msg" entry becomes the listener's type argument and
                        // "extra_data" becomes its message.
                        mThis.mListener.onGameStreamDecoderError(b.getString("msg"), b.getString("extra_data"));
                    }
                    break;
                case HANDLER_MSG_REQUEST_CLOSE:
                    b = msg.getData();

                    if (mThis.mListener != null) {
                        // An abnormal stop. Without a bundle, the code and message are passed as
                        // null.
                        mThis.mListener.onGameStreamDecoderStopped(false, (b == null) ? null : b.getString("code"), (b == null) ? null : b.getString("message"));
                    }
                    break;
                case HANDLER_MSG_GAME_EXIT:
                    if (mThis.mListener != null) {
                        // A normal exit carries no code or message.
                        mThis.mListener.onGameStreamDecoderStopped(true, null, null);
                    }
                    break;
                case HANDLER_MSG_GET_NUMBER_PLAYER_SOCKET:
                    if (mThis.mListener != null) {
                        mThis.mListener.getNumberPlayerAndSocket();
                    }
                    break;
                case HANDLER_MSG_VIDEO_INFO:
                    b = msg.getData();

                    // Unlike the cases above, this case reads the bundle without a null check.
                    mThis.mVideoWidth = b.getInt("width");
                    mThis.mVideoHeight = b.getInt("height");

                    Logger.INSTANCE.info(TAG, "Receive video info width=" + mThis.mVideoWidth + " heigth=" + mThis.mVideoHeight);

                    // Posted to the view so the transform is applied from the view's own message
                    // queue.
                    mThis.mView.post(new Runnable() {
                        @Override
                        public void run() {
                            mThis.adjustAspectRatio();
                        }
                    });
                    break;
                case HANDLER_MSG_RECREATE_TEXTURE:
                    if (mThis.mListener != null) {
                        // The surface reference is dropped only when a listener exists to recreate
                        // the texture. resume() later builds a new surface from the replacement
                        // view.
                        mThis.mSurface = null;
                        mThis.mListener.recreateTexture();
                    }
                    break;
                case HANDLER_MSG_PLAYER_LOG:
                    b = msg.getData();
                    int levelLog = b.getInt("level");

                    // Levels 1 and 2 both log as error, 3 as warn, 4 as info, 5 as debug, and any
                    // other value as verbose.
                    if ( levelLog == 1 ) {
                        Logger.INSTANCE.error("LiveMedia_log", b.getString("log"));
                    } else if ( levelLog == 2 ) {
                        Logger.INSTANCE.error("LiveMedia_log", b.getString("log"));
                    } else if ( levelLog == 3 ) {
                        Logger.INSTANCE.warn("LiveMedia_log", b.getString("log"));
                    } else if ( levelLog == 4 ) {
                        Logger.INSTANCE.info("LiveMedia_log", b.getString("log"));
                    } else if ( levelLog == 5 ) {
                        Logger.INSTANCE.debug("LiveMedia_log", b.getString("log"));
                    } else {
                        Logger.INSTANCE.verbose("LiveMedia_log", b.getString("log"));
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    // JNI functions
    private native long jniInitDecoderContext(String url, Object surface, int[] rtspCodeReturn, boolean preferTcp, int jniRTPDelay, String UDPOption, int jniStatReportDelay, String gStreamerAudioProtocol, int gStreamerAudioPort, String tmpLogFile, String gStreamerDebugLogs);
    private native int jniRunPullLoop( long nativeContext );
    private native int jniStopAndReleaseDecoder(long nativeContext);
    private native int jniStopPullLoop(long nativeContext);
    private native int jniPauseDecoder (long nativeContext);
    private native int jniResumeDecoder (long nativeContext, Object surface );
    private native int jniSendNumberPlayerSocketActive( long nativeContext, int player, int socket );
    private native int jniSendLogLevel(String debugInfo );

    /**
     * Uses whatever native context is current, which is -1 before a successful init and after
     * stop.
     */
    public void sendNumberPlayerSocketActive( int playerNumber, int socketNumber ) {

        jniSendNumberPlayerSocketActive (mNativeContext, playerNumber, socketNumber );
    }

    public void setLogLevel( String logLevel ) {
        jniSendLogLevel( logLevel );
    }
    /**
     * Each setter returns this so calls can be chained. Values only take effect at the next native
     * init.
     */
    public GameStreamDecoder setRTPDelay(int delay) {
        this.mRTPDelay = delay;
        return this;
    }

    public GameStreamDecoder setUDPOPtion(String option) {
        this.mUDPOption = option;
        return this;
    }

    public GameStreamDecoder setStatReportDelay(int delay) {
        this.mStatReportDelay = delay;
        return this;
    }

    public GameStreamDecoder setGStreamerAudioProtocol(GStreamerAudioProtocol gStreamerAudioProtocol) {
        this.gStreamerAudioProtocol = gStreamerAudioProtocol;
        return this;
    }

    public GameStreamDecoder setGStreamerAudioPort(int gStreamerAudioPort) {
        this.gStreamerAudioPort = gStreamerAudioPort;
        return this;
    }

    public GameStreamDecoder setGStreamerDebugLogs(String gStreamerDebugLogs) {
        this.gStreamerDebugLogs = gStreamerDebugLogs;
        return this;
    }

    @Keep
    public void sendMessageToHandler(int what, Bundle bundle) {
        Message m = Message.obtain(mHandler);
        m.what = what;
        m.setData(bundle);
        m.sendToTarget();
    }

}
