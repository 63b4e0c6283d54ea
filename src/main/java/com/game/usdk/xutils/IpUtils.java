/*
 * Walks every network interface and each of its addresses and returns the first IPv4 address that
 * is not a loopback address.
 */
package com.game.usdk.xutils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpUtils {

    /**
     * The first IPv4 address that is not a loopback one, "" when there is none.
     */
    public static String getIpAddressString() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 and 127.x addresses are skipped; which interface wins when several
                    // qualify depends only on the order the enumeration gives.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SocketException, falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}
