package listener;

/**
 * What the game hears of a splash (cold or hot).
 */
public interface SplashListener extends AdListener {
}
