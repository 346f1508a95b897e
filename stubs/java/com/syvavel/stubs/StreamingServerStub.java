package com.syvavel.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * Stand-in for a game's streaming server (input side), which can't run here. It answers the
 * handshake that ConnectTask speaks on the master port: SDL_CODE (any reply), GET_CONNECTED_GAMEPADS
 * ("connected_gamepads:1|3;", the players whose input connection is open), GENERIC&lt;player&gt; (the
 * port of a new input socket for that player, as digits) and FIN. It then accepts the input
 * connection and reports each ';'-terminated command it receives as "player &lt;n&gt;: &lt;command&gt;".
 * <p>
 * Start: {@code java -cp target/classes com.syvavel.stubs.StreamingServerStub [masterPort]} (1664).
 */
public class StreamingServerStub implements Runnable {

    private final ServerSocket mMaster;
    private final Consumer<String> mOutput;
    private final Set<Integer> mConnectedPlayers = new TreeSet<>();

    /**
     * @param masterPort the master port, 0 for any free one
     * @param output     receives "player &lt;n&gt;: &lt;command&gt;" for each command
     */
    public StreamingServerStub(int masterPort, Consumer<String> output) throws IOException {
        mMaster = new ServerSocket(masterPort);
        mOutput = output;
    }

    public static void main(String[] args) throws IOException {
        StreamingServerStub server = new StreamingServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 1664,
                System.out::println);
        System.out.println("streaming server stand-in: master port " + server.getPort());
        server.run();
    }

    /** The master port. */
    public int getPort() {
        return mMaster.getLocalPort();
    }

    /** Marks players as already connected, as other devices would be. */
    public synchronized void connectPlayers(Integer... players) {
        mConnectedPlayers.addAll(java.util.Arrays.asList(players));
    }

    /** Serves master sessions, one at a time, until close(). */
    @Override
    public void run() {
        while (!mMaster.isClosed()) {
            try (Socket master = mMaster.accept()) {
                serveMaster(master);
            } catch (IOException e) {
                if (!mMaster.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Stops accepting master sessions. */
    public void close() throws IOException {
        mMaster.close();
    }

    private void serveMaster(Socket master) throws IOException {
        InputStream in = master.getInputStream();
        OutputStream out = master.getOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        // Requests come bare, each after the reply to the previous one.
        while ((read = in.read(buffer)) > 0) {
            String request = new String(buffer, 0, read, StandardCharsets.UTF_8);
            String reply;
            if (request.equals("SDL_CODE")) {
                reply = "SDL_OK";
            } else if (request.equals("GET_CONNECTED_GAMEPADS")) {
                synchronized (this) {
                    reply = "connected_gamepads:" + String.join("|", mConnectedPlayers.stream()
                            .map(String::valueOf).toArray(String[]::new)) + ";";
                }
            } else if (request.startsWith("GENERIC")) {
                reply = String.valueOf(openInput(Integer.parseInt(request.substring(7))));
            } else if (request.equals("FIN")) {
                return;
            } else {
                reply = "FAIL";
            }
            out.write(reply.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** Opens a one-connection input socket for the player and returns its port. */
    private int openInput(int player) throws IOException {
        ServerSocket input = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            try (ServerSocket server = input; Socket socket = server.accept()) {
                synchronized (this) {
                    mConnectedPlayers.add(player);
                }
                InputStream in = socket.getInputStream();
                StringBuilder command = new StringBuilder();
                int c;
                while ((c = in.read()) != -1) {
                    command.append((char) c);
                    if (c == ';') {
                        mOutput.accept("player " + player + ": " + command);
                        command.setLength(0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                synchronized (this) {
                    mConnectedPlayers.remove(player);
                }
            }
        }, "input-player-" + player);
        thread.setDaemon(true);
        thread.start();
        return input.getLocalPort();
    }
}
