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
        try {
            ConfigServer.start(port("config.sample.example"));
            StatServer.start(port("report.statserver.example"));
            AdConfigServer.start(port("adcfg.sample.example"));
            BidServer.start(port("bid.sample.example"));
            ReportServer.start(port("report.host.example"));
            CountryServer.start(port("country.example"));
            PayServer.start(port("pay.sample.example"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The loopback port that the `host.NAME` setting gives for a host of the code. */
    public static int port(String hostInCode) {
        String target = System.getProperty("host." + hostInCode);
        return Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
    }
}
