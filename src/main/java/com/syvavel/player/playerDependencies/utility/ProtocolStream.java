/*
 * Maps the stream transport choices UDP, TCP and AUTO to lowercase strings and back.
 */
package com.syvavel.player.playerDependencies.utility;

public enum ProtocolStream {

    UDP ("udp"),
    TCP ("tcp"),
    AUTO ("auto");

    private String protocol;

    ProtocolStream(String protocol){
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Exact, case-sensitive match; unknown text or null gives null, so "UDP" gives null.
     */
    public static ProtocolStream protocolValueOf(String protocol){
        for (ProtocolStream p: ProtocolStream.values()){
            if (p.getProtocol().equals(protocol)){
                return p;
            }
        }
        return null;
    }

}
