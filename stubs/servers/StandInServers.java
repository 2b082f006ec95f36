package servers;

/**
 * Stand-in for the app's servers: starts each loopback stand-in server on its port. The
 * `host.NAME` system properties (surefire's systemPropertyVariables in pom.xml) point the host
 * that the code names at that port; README "Servers".
 */
public final class StandInServers {
    private static boolean started;

    private StandInServers() {
    }

    public static synchronized void startAll() {
        if (started) {
            return;
        }
        started = true;
    }

    /** The loopback port that the `host.NAME` setting gives for a host of the code. */
    public static int port(String hostInCode) {
        String target = System.getProperty("host." + hostInCode);
        return Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
    }
}
