/*
 * Writes each MessageJson to a socket's output stream in the framing that InputStreamManager
 * reads: a four-byte int byte count followed by the UTF-8 JSON bytes. One shared instance is kept
 * per process, and getInstance replaces it whenever a different stream is passed. Each sendMessage
 * call hands the message to a fresh background task that serializes and writes it. Write failures
 * are only logged and never reach the caller. stop closes the stream and clears the shared
 * instance.
 */
package com.syvavel.controller.clientController.SocketManager;

import android.os.AsyncTask;

import com.syvavel.controller.clientController.actions.MessageJson;
import com.syvavel.utils.Logger;
import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Class representing an output manager.
 */
public class OutputStreamManager implements Serializable {
    private static final String TAG = "RemoteSocket";

    private static OutputStreamManager instance;

    private DataOutputStream dataOutputStream;
    private OutputStream outputStream;

    private Gson gson;

    /**
     * It allows to create OutputStreamManager, one per stream.
     *
     * @param outputStream output stream of the socket.
     */
    public static OutputStreamManager getInstance(OutputStream outputStream) {
        // One manager per stream: the same stream gets the same manager, another stream a new
        // one.
        if (instance == null || instance.outputStream != outputStream) {
            instance = new OutputStreamManager(outputStream);
        }
        return instance;
    }

    private OutputStreamManager(OutputStream outputStream) {
        this.dataOutputStream = new DataOutputStream(outputStream);
        this.outputStream = outputStream;
        gson = new Gson();
    }

    /**
     * Stop the manager.
     */
    public void stop() {
        if (dataOutputStream != null) {
            try {
                this.dataOutputStream.close();
                // Clearing the shared instance makes the next getInstance build a new manager,
                // even for the same stream, instead of returning one whose stream is closed.
                instance = null;
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
            }
        }
    }

    public void sendMessage(MessageJson message) {
        new OutputWriterTask().sendMessage(message);
    }

    /**
     * An AsyncTask can run only once, so sendMessage creates a new task for every message rather
     * than reusing one.
     */
    private class OutputWriterTask extends AsyncTask<Void, Void, Void> {
        private MessageJson message;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String messageString = gson.toJson(message);
                Logger.INSTANCE.d(TAG, messageString);
                // The prefix must count encoded bytes, not characters: "é" is one char but two
                // UTF-8 bytes, so the prefix for "é" is 2.
                byte[] bytes = messageString.getBytes("UTF-8");
                // writeInt sends the length as four big-endian bytes, matching the reader's
                // readInt.
                dataOutputStream.writeInt(bytes.length);
                dataOutputStream.write(bytes);
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
            }
            return null;
        }

        private void sendMessage(MessageJson message) {
            this.message = message;
            execute();
        }
    }
}
