/*
 * Links one player's game controller to a server and writes its input there as strings.
 * createFromRTSPUrl resolves the URL's host, and the constructor starts a ConnectTask on an
 * anonymous ConnectionSocketInt whose setters fill this object's socket and output stream.
 * processResult then takes the final player number and starts a command handler thread. Key and
 * motion events go to the Sender superclass, sendString writes bytes to the stream and calls the
 * reconnect callback on an IO error, and release runs a DisconnectTask on the same
 * ConnectionSocketInt.
 */
package com.syvavel.controller.gamecontroller;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syvavel.controller.Utils;
import com.syvavel.controller.gamecontroller.sender.ConnectTask;
import com.syvavel.controller.gamecontroller.sender.ConnectionSocketInt;
import com.syvavel.controller.gamecontroller.sender.DisconnectTask;
import com.syvavel.controller.gamecontroller.sender.Sender;
import com.syvavel.utils.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class GameControllerGeneric extends Sender implements
         ConnectionSocketInt.ConnectionSocketDelegate,
        Utils.CommandSender {

    public static final String TAG = "GameController";

    public static final String SEPARATOR_REQUEST = ";";
    public static final String SEPARATOR_VALUE = "|";
    public static final String SEPARATOR_AIO = "~";

    /**
     * Player number given at creation; processResult replaces it with the connect result's final
     * player, and toString and reconnect use the current value.
     */
    private int player;
    private boolean isAlphabetic;
    /**
     * Null until the connect task stores a socket through the ConnectionSocketInt setter;
     * isStatusActive reads null as inactive.
     */
    private Socket mSocket ;
    /**
     * Also set by the connect task; while it is null, sendString drops every message.
     */
    private DataOutputStream mOutputStream;
    private com.syvavel.controller.gamecontroller.sender.ConnectionSocketInt connectionSocketInt;
    /**
     * Optional; without it an IO error in sendString is only logged.
     */
    private GameControllerManager.MethodReconnect methodReconnectInterface = null;
    private DebugModeInt debugModeInt;
    /**
     * Null until processResult gets a non-null result, and returned unchanged by
     * getCommandHandler.
     */
    private Utils.CommandHandler  mCommandHandler;

    /*
    *          Factory
    */

    public static GameControllerGeneric createFromRTSPUrl(String url,int player, boolean isDeviceAnalog,boolean isAlphabetic,boolean isAmazonFireTv,int maxGamepad, int masterPort) throws NullPointerException, IOException {
        InetAddress serverAddress = InetAddress.getByName(URI.create(url).getHost());

        return new GameControllerGeneric(serverAddress, player, isDeviceAnalog, isAlphabetic,isAmazonFireTv,maxGamepad,masterPort);
    }

    /**
     * Only starts the connection: socket, stream and command handler are filled later by
     * ConnectTask through the ConnectionSocketInt setters and processResult.
     */
    private GameControllerGeneric(final InetAddress serverAdress, final int player, final boolean isDeviceAnalog,final boolean isAlphabetic,final boolean isAmazonFireTv,final int maxGamepad, int masterPort) {

        this.player = player;
        this.isAlphabetic =isAlphabetic;
        this.connectionSocketInt = getConnectionSocketInt(serverAdress,player,isDeviceAnalog,isAmazonFireTv,maxGamepad);
        ConnectTask connect = new ConnectTask(masterPort);
        // The delegate is set before execute, so the task's result can reach processResult.
        connect.mDelegate = this;
        connect.execute(connectionSocketInt);
    }

    private ConnectionSocketInt getConnectionSocketInt(final InetAddress serverAdress, final int player, final boolean isDeviceAnalog, final boolean isAmazonFireTv, final int maxGamepad){

        // Bridge shared with the connect and disconnect tasks: getters hand back the creation
        // values, while the socket and stream setters write into this object's fields.
        return new ConnectionSocketInt() {
            @Override
            public int getPlayer() {
                return player;
            }

            @Override
            public void setDataOutputStream(DataOutputStream outputStream) {
                GameControllerGeneric.this.mOutputStream = outputStream;
            }

            @Override
            public InetAddress getServerAdresse() {
                return serverAdress;
            }

            @Override
            public void sendString(String message, int type) {
                GameControllerGeneric.this.sendString(message,type);
            }

            @Override
            public Socket getSocket() {
                return GameControllerGeneric.this.mSocket;
            }

            @Override
            public void setSocket(Socket socket) {
                GameControllerGeneric.this.mSocket = socket;
            }

            @Override
            public boolean isDeviceAnalog() {
                return isDeviceAnalog;
            }

            @Override
            public float getXMotionRescaleDisplayRatio() {
                // Read from the inherited field on each call, so a later change to the ratio is
                // seen.
                return GameControllerGeneric.this.mXMotionRescaleDisplayRatio;
            }

            @Override
            public float getYMotionRescaleDisplayRatio() {
                return GameControllerGeneric.this.mYMotionRescaleDisplayRatio;
            }

            @Override
            public boolean isAmazonFireTv() {
                return isAmazonFireTv;
            }

            @Override
            public int getMaxGamepad() {
                return maxGamepad;
            }
        };
    }

    @Override
    public ConnectionSocketInt getConnectionSocketInt(){
        return this.connectionSocketInt;
    }

    public void setReconnectMethod(GameControllerManager.MethodReconnect methodReconnect){
        this.methodReconnectInterface = methodReconnect;
    }

    public boolean isStatusActive(){
        // isConnected stays true after a close, so isClosed is checked too; a socket never stored
        // counts as inactive.
        boolean isActive = this.mSocket != null && this.mSocket.isConnected() && !this.mSocket.isClosed();
        Logger.INSTANCE.d(TAG, "isStatusActive ? " + this+ " -> " + isActive);
        return isActive;
    }

    public void setDebugModeInterface(DebugModeInt debugModeInterface){
        this.debugModeInt = debugModeInterface;
    }
    /*
    *             GAME CONTROLLER
    */

    @Override
    public boolean sendMotion(int requestId,MotionEvent event) {
        return super.sendMotion(requestId,event);
    }

    public boolean sendKey(int requestId, KeyEvent event) {
        int keyCode = event.getKeyCode();
        int source = event.getSource();

        // Only ACTION_DOWN and ACTION_UP are forwarded; any other action, such as ACTION_MULTIPLE,
        // returns false without sending.
        boolean keyDown = (event.getAction() == KeyEvent.ACTION_DOWN);
        boolean keyUp = (event.getAction() == KeyEvent.ACTION_UP);
        boolean delivered = false;
        if (keyDown || keyUp) {

            delivered = sendAndroidKey(requestId,keyCode, keyDown, source,isAlphabetic);
        }

        return delivered;
    }

    private void reconnect(){
        if(this.methodReconnectInterface != null)
                methodReconnectInterface.reconnect(player);

    }
    /*
     *                   Client
     */
    public synchronized void release(com.syvavel.controller.gamecontroller.sender.ConnectionSocketInt.DisconnectSocketDelegate delegate) {
        // Each call starts a new DisconnectTask on the shared ConnectionSocketInt; the delegate
        // may be null, as release() passes.
        DisconnectTask disconnect = new DisconnectTask();
        disconnect.mDelegate = delegate;
        disconnect.execute(connectionSocketInt);
    }

    public synchronized void release() {
        this.release(null);
    }

    @Override
    protected Handler getCommandHandler() {
        return mCommandHandler;
    }

    @Override
    public void sendString(String message,int requestId) {
         try {

             // Writes made before the connection exists are dropped silently; the message is
             // sent as UTF-8 bytes.
             if (mOutputStream != null) {
                 // The debug callback hears a message only after its write succeeded.
                 mOutputStream.write(message.getBytes(StandardCharsets.UTF_8));
                 if(debugModeInt != null)
                    debugModeInt.log(message);
             }
         } catch (IOException e) {
             Logger.INSTANCE.e(TAG, "IO Error: cannot sent the key code '" + message + "'" );
             // The failed message is not resent; recovery is left to the reconnect callback for
             // the current player.
             reconnect();
         }
    }

    @Override
    public String toString(){
        return "Player "+player;
    }
    /*
    *           InterFace Method
     */


    @Override
    public void processResult(ConnectionSocketInt.ConnectTaskResult result) {

        // A null result leaves the player and the command handler as they were, so mCommandHandler
        // stays null.
        if(result != null){

            this.player = result.getFinalPlayer();

            // Create and start a handler thread.
            HandlerThread handlerThread = new HandlerThread("CommandHandler");
            // Started before getLooper, which waits for a live thread's looper but returns null
            // for a thread not yet started.
            handlerThread.start();
            // Commands are handled on that thread, with this object passed as their sender.
            mCommandHandler = new Utils.CommandHandler(handlerThread.getLooper(), this);
        }

    }

    public int getPlayer(){
        return this.player;
    }
}
