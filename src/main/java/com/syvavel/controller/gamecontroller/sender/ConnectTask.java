/*
 * Runs the connection handshake with the master server on a background thread and reports the
 * chosen player to a delegate on the main thread. doInBackground writes SDL_CODE,
 * GET_CONNECTED_GAMEPADS and GENERIC<player> over one master socket, reading a reply after each
 * request. It then opens the input socket on the port the server returns and stores the socket and
 * its stream on the ConnectionSocketInt. Both read helpers use the masterSocket field, so they
 * only work while doInBackground holds it open. On an I/O error the task waits, then starts a
 * fresh copy of itself that carries the retry count and the delegate.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.AsyncTask;

import com.syvavel.utils.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens a short-lived master connection, picks a player slot, asks for an input port, then hands
 * the input socket and its output stream to the ConnectionSocketInt. The master socket is closed
 * before a result is returned, and on an error before any retry.
 */
public class ConnectTask extends AsyncTask<ConnectionSocketInt, Void, ConnectionSocketInt.ConnectTaskResult> {

    /**
     * Set by doInBackground and read by both helpers; each new task starts with its own null
     * socket.
     */
    private Socket masterSocket = null;

    /**
     * Port used for the master connection; copied into every retry task.
     */
    private int mMasterPort;
    public static final int MASTER_SOCKET_PORT = 1664;// Master Socket port


    /**
     * Shared with DisconnectTask. A failing attempt retries while the count is below 10, so one
     * start makes at most 11 connection attempts.
     */
    public static final int RETRY_MAX_COUNT = 10;
    /**
     * Milliseconds slept on the background thread before each retry.
     */
    public static final int WAITING_TIME_SOCKET_RETRY = 2000;

    /**
     * Retries done so far; starts at 0 and is raised only just before a retry.
     */
    private int tryConnect;

    /**
     * Set before execute; retries copy it, so a later result reaches the same delegate.
     */
    public ConnectionSocketInt.ConnectionSocketDelegate mDelegate;

    public ConnectTask(int masterPort) {
        mMasterPort = masterPort;
    }

    @Override
    protected ConnectionSocketInt.ConnectTaskResult doInBackground(ConnectionSocketInt... connectionSockets) {
        Logger.INSTANCE.d("GameController", "Opening master sock on " + mMasterPort);
        if (connectionSockets.length > 0) {
            ConnectionSocketInt connectionSocketInt = connectionSockets[0];
            try {
                Logger.INSTANCE.d("GameController", "connect task");
                masterSocket = new Socket(connectionSocketInt.getServerAdresse(), mMasterPort);// PORT = MASTER SERVER PORT
                masterSocket.setTcpNoDelay( true );
                masterSocket.setKeepAlive( true );
                Logger.INSTANCE.d("GameController", "masterSocket start");
                OutputStream os = masterSocket.getOutputStream();
                Logger.INSTANCE.d("GameController", ">>Request SDL");
                // Each request is written as raw bytes with no terminator, so the server must
                // separate requests by read boundaries.
                os.write("SDL_CODE".getBytes(StandardCharsets.UTF_8));
                // The SDL reply is only logged; its content does not change the flow.
                String message = readFromMasterSocket();
                Logger.INSTANCE.d("GameController", "<<Request SDL = " + message);

                Logger.INSTANCE.d("GameController", ">>GET_CONNECTED_GAMEPADS");
                os.write("GET_CONNECTED_GAMEPADS".getBytes(StandardCharsets.UTF_8));
                String gamepadsMessage = readFromMasterSocket();
                Logger.INSTANCE.d("GameController", "<<Request GET_CONNECTED_GAMEPADS = " + gamepadsMessage);

                //Parse the answer to get the connected gamepads
                Pattern p = Pattern.compile("connected_gamepads:([0-9]+)(?:\\|([0-9]+))*;");
                // Only matches() decides whether the whole reply has the expected form;
                // "connected_gamepads:1|3;" does.
                Matcher m = p.matcher(gamepadsMessage);

                //Check that the requested gamepad is not already used
                int nbGamepadMax = connectionSocketInt.getMaxGamepad();
                // Index i stands for player i+1; every slot starts free, so a reply that does not
                // match leaves all slots free.
                boolean[] gamepadConnected = new boolean[nbGamepadMax];
                if (m.matches()) {
                    // A repeated group keeps only its last match, so every listed player is read
                    // from the reply itself.
                    for (String busy : gamepadsMessage.substring(gamepadsMessage.indexOf(':') + 1, gamepadsMessage.length() - 1).split("\\|")) {
                        // For "connected_gamepads:1|3;" the text between ':' and the final ';' is
                        // "1|3", which marks indices 0 and 2.
                        gamepadConnected[Integer.parseInt(busy) - 1] = true;
                    }
                }
                int currentPlayer = connectionSocketInt.getPlayer();
                // getPlayer is 1-based and must lie between 1 and getMaxGamepad.
                if (gamepadConnected[connectionSocketInt.getPlayer() - 1]) {
                    Logger.INSTANCE.d("GameController", "Player conflict : player already connected, use a new one");
                    // The loop does not stop at the first free slot, so the highest free slot
                    // wins: with max 4 and players 1 and 3 busy, a request for 1 becomes 4. If
                    // every slot is busy, the requested player is kept.
                    for (int i = 0; i < nbGamepadMax; i++) {
                        if (!gamepadConnected[i]) {
                            currentPlayer = i + 1; //add 1 as this function starts at 0
                        }
                    }
                    Logger.INSTANCE.d("GameController", "Use player " + currentPlayer);
                }

                Logger.INSTANCE.d("GameController", ">>Request GENERIC" + currentPlayer);
                // No separator: player 2 is sent as "GENERIC2".
                os.write(("GENERIC" + currentPlayer).getBytes(StandardCharsets.UTF_8));

                int keyboardSocketPort = readPortFromMasterSocket();
                Logger.INSTANCE.d("GameController", "<<keyboardSocketPort = " + keyboardSocketPort);

                // Without a port, the socket and stream on connectionSocketInt stay as they were,
                // yet a result with the player is still returned.
                if (keyboardSocketPort != -1) { //ready to open socket
                    Socket inputSocket = new Socket(connectionSocketInt.getServerAdresse(), keyboardSocketPort);
                    inputSocket.setKeepAlive(true);
                    inputSocket.setTcpNoDelay( true );
                    connectionSocketInt.setSocket(inputSocket);
                    connectionSocketInt.setDataOutputStream(new DataOutputStream(inputSocket.getOutputStream()));
                    Logger.INSTANCE.d("GameController", "init play " + currentPlayer);
                } else {
                    Logger.INSTANCE.e("GameController", "No port for the INPUT socket (keyboard), cannot open it");
                }
                // FIN ends the master session before the socket is closed.
                os.write("FIN".getBytes(StandardCharsets.UTF_8));
                Logger.INSTANCE.d("GameController", "masterSocket.close");
                masterSocket.close();
                // A final copy is needed because the anonymous result class captures it.
                final int finalCurrentPlayer = currentPlayer;
                return new ConnectionSocketInt.ConnectTaskResult() {
                    @Override
                    public int getFinalPlayer() {
                        return finalCurrentPlayer;
                    }
                };
            } catch (IOException e) {
                // masterSocket stays null when the first connect throws.
                if (masterSocket != null) {
                    try {
                        masterSocket.close();
                    } catch (IOException closeError) {
                        // The socket is given up either way.
                    }
                }
                // This task returns null, so its delegate is called with null before any retry's
                // result arrives.
                if (tryConnect < RETRY_MAX_COUNT) {
                    Logger.INSTANCE.w("GameController", "IOException", e
                    );
                    Logger.INSTANCE.d("GameController", "tryConnect = " + tryConnect);
                    try {
                        tryConnect ++;
                        Thread.sleep(WAITING_TIME_SOCKET_RETRY);
                        selfRestart(connectionSocketInt);
                    } catch(InterruptedException ex) {
                        Logger.INSTANCE.e("GameController", "InterruptedException", ex);
                    }

                } else {
                    Logger.INSTANCE.e("GameController", "IOException", e);
                }
            }
        } else {
            // Thrown on the background thread.
            throw new IllegalArgumentException("ConnectTask need at least one ConnectionSocketInt !");
        }
        return null;
    }

    /**
     * The new task gets the count that was already raised, so the chain stops after
     * RETRY_MAX_COUNT retries.
     */
    private void selfRestart(ConnectionSocketInt connectionSocketInt) {
        Logger.INSTANCE.d("GameController", "Self restart");
        ConnectTask connectTask= new ConnectTask(mMasterPort);
        connectTask.mDelegate = mDelegate;
        connectTask.tryConnect = tryConnect;
        connectTask.execute(connectionSocketInt);
    }


    /**
     * Reads chunks until one is made only of digits and returns it. A "FAIL" chunk is logged and
     * reading goes on. Returns -1 only at end of stream, so "FAIL" followed by a close gives -1.
     */
    private int readPortFromMasterSocket() throws IOException {
        InputStream is = masterSocket.getInputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = is.read(buffer);
            if (bytesRead >= 0) {
                // One read is taken as one reply, decoded with the platform default charset.
                String str = new String(buffer, 0, bytesRead);

                if (str.equals("FAIL")) {
                    Logger.INSTANCE.e("GameController", "ERROR: MASTER returned FAIL, cannot open INPUT socket");
                }
                if (str.matches("[0-9]+")) {
                    // A digit run beyond int range makes valueOf throw NumberFormatException
                    // rather than IOException.
                    return Integer.valueOf(str);
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns the bytes of a single read, up to 1024, as one string, or "" at end of stream; a
     * longer reply spills into later reads.
     */
    private String readFromMasterSocket() throws IOException {
        InputStream is = masterSocket.getInputStream();
        byte[] buffer = new byte[1024];

        int bytesRead = is.read(buffer);
        if (bytesRead >= 0) {
            String str = new String(buffer, 0, bytesRead);

            if(str.equals("FAIL")) {
                Logger.INSTANCE.e("GameController", "ERROR: MASTER returned FAIL, cannot open INPUT socket");
            }
            return str;
        }
        return "";
    }
    @Override
    protected void onPostExecute(ConnectionSocketInt.ConnectTaskResult result) {
        super.onPostExecute(result);
        if (mDelegate != null) {
            mDelegate.processResult(result);
        }

    }
}
