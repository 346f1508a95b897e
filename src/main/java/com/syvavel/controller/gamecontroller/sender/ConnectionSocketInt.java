/*
 * Connection contract shared by the sender tasks: ConnectTask fills in the socket and output
 * stream, the send tasks call sendString, and the nested callbacks carry task results back.
 */
package com.syvavel.controller.gamecontroller.sender;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

public interface ConnectionSocketInt {

    Socket getSocket();
    InetAddress getServerAdresse();
    /**
     * 1-based player slot, at most getMaxGamepad.
     */
    int getPlayer();
    int getMaxGamepad();
    /**
     * Callers pass -1 when no request id is set.
     */
    void sendString(String s, int requestId);
    boolean isDeviceAnalog();
    boolean isAmazonFireTv();
    void setDataOutputStream(DataOutputStream dataOutputStream);
    void setSocket(Socket socket);
    float getXMotionRescaleDisplayRatio();
    float getYMotionRescaleDisplayRatio();

    public interface ConnectTaskResult {
        int getFinalPlayer();
    }

    public interface ConnectionSocketDelegate {
        void processResult(ConnectTaskResult output);
    }

    public interface DisconnectTaskResult {

        /**
         * DisconnectTask returns STATUS_ERROR when closing throws.
         */
        int STATUS_OK = 0;
        int STATUS_ERROR = 1;

        int getStatus();
    }

    public interface DisconnectSocketDelegate {
        void processResult(DisconnectTaskResult output);
    }
}
