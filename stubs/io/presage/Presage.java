// Stand-in for io.presage.Presage (Ogury Presage SDK).
package io.presage;

public class Presage {
    private static final Presage INSTANCE = new Presage();

    public static Presage getInstance() {
        return INSTANCE;
    }
}
