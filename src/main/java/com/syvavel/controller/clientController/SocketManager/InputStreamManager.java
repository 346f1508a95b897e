package com.syvavel.controller.clientController.SocketManager;

import com.syvavel.controller.clientController.actions.MessageJson;
import com.syvavel.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Observable;

/**
 * Class representing an input manager.
 */
public class InputStreamManager extends Observable implements Serializable {
    private static final String TAG = "InputStreamManager";

    private static InputStreamManager instance;

    private InputStream inputStream;
    private DataInputStream dataInputStream;
    private InputReaderTask inputReaderTask;

    private MessageJson response;
    private boolean isError = false;
    private String error;

    private Gson gson;

    private InputStreamManager(InputStream inputStream) {
        this.inputStream = inputStream;
        this.dataInputStream = new DataInputStream(inputStream);
        gson = new Gson();
        this.inputReaderTask = new InputReaderTask();
        this.inputReaderTask.start();
    }

    /**
     * It allows to create InputStreamManager, one per stream.
     *
     * @param inputStream input stream of the socket.
     */
    public static InputStreamManager getInstance(InputStream inputStream) {
        // One manager per stream: the same stream gets the same manager, another stream a new
        // one. The reader thread starts as soon as the instance is built.
        if (instance == null || instance.inputStream != inputStream) {
            instance = new InputStreamManager(inputStream);
        }
        return instance;
    }

    /**
     * Stop the manager.
     */
    public void stop() {
        if (dataInputStream != null) {
            try {
                this.dataInputStream.close();
                // The instance is cleared only when close succeeds, so a failed close leaves
                // getInstance() returning this manager.
                instance = null;
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
            }
        }
    }

    /**
     * Get the latest response.
     *
     * @return return the latest response.
     */
    public MessageJson getResponse() {
        return this.response;
    }

    /**
     * Check if there is an error in the response.
     *
     * @return return if there is an error.
     */
    public boolean isError() {
        return this.isError;
    }

    /**
     * Get the latest error message.
     *
     * @return return the latest error message.
     */
    public String getError() {
        return this.error;
    }

    private void observeMessage(String message) {
        Logger.INSTANCE.d(TAG, message);
        // The response is replaced before observers are told, so getResponse() returns this
        // message during the callback. Observers run on the reader thread.
        this.response = gson.fromJson(message, MessageJson.class);
        this.isError = false;
        notifyObserver();
    }

    private void observeError(String error) {
        // The previous response is kept. Only isError tells observers which getter applies.
        this.error = error;
        this.isError = true;
        notifyObserver();
    }

    private void notifyObserver() {
        // Without the changed flag, notifyObservers() does nothing.
        setChanged();
        notifyObservers();
    }

    private class InputReaderTask extends Thread {
        @Override
        public void run() {
            try {
                Logger.INSTANCE.d(TAG, "Read");
                // Each message is prefixed by its length in bytes
                while (true) {
                    // readInt() takes four big-endian bytes. A length of zero or less is skipped
                    // without reading a payload.
                    int size = dataInputStream.readInt();
                    if (size > 0) {
                        byte[] buffer = readMessage(size);
                        String output = new String(buffer, 0, buffer.length);
                        observeMessage(output);
                    }
                }
            } catch (IOException | JsonParseException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
                // Any IOException, including end of stream, or a payload that is not a JSON message
                // ends the loop for good: the error is reported and no further messages are read.
                observeError(e.getMessage());
                return;
            }
        }

        private byte[] readMessage(int size) throws IOException {
            // The chunk is capped at 8192 bytes so a large declared size is not allocated up
            // front. For size 20000, reads ask for at most 8192, 8192 and 3616 bytes, and a short
            // read just loops again.
            int chunkSize = Math.min(size, 8192);
            ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
            byte[] chunk = new byte[chunkSize];
            int remaining = size;
            while (remaining > 0) {
                int read = dataInputStream.read(chunk, 0, Math.min(remaining, chunk.length));
                // The stream ended before the declared size was reached.
                if (read < 0) {
                    throw new EOFException();
                }
                out.write(chunk, 0, read);
                remaining -= read;
            }
            return out.toByteArray();
        }
    }
}
