package com.syterex.rescue;

/**
 * The server addresses, each read from a system property so runs and tests can point them
 * elsewhere. Final so it cannot be subclassed.
 */
public final class AppConstants {

    /** Base URL of the DDRescue server: property rescue.server, default 203.0.113.10:8088. */
    public static String server() {
        return "http://" + System.getProperty("rescue.server", "203.0.113.10:8088");
    }

    /** Base URL of the push test server: property rescue.pushServer, default 203.0.113.20:8088. */
    public static String pushServer() {
        return "http://" + System.getProperty("rescue.pushServer", "203.0.113.20:8088");
    }
}
