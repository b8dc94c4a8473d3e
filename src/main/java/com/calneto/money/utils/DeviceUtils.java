/*
 * Finds an IPv4 address of the device by walking each network interface and each address on it.
 */
package com.calneto.money.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceUtils {

    /**
     * The device's IPv4 address: the first one off the loopback, else the loopback's; null when
     * there is none.
     */
    public static String getIPAddress(Context context) {
        String address = null;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (inetAddress instanceof Inet4Address) {
                        address = inetAddress.getHostAddress();
                        // A loopback IPv4 address is kept as a fallback while the search goes on;
                        // the first non-loopback one ends the search.
                        if (!inetAddress.isLoopbackAddress()) {
                            return address;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // After a SocketException, the address found so far is returned; it may be null.
            e.printStackTrace();
        }
        return address;
    }
}
