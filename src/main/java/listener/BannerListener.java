package listener;

/**
 * What the game hears of a banner (normal, collapsible, banner3).
 */
public interface BannerListener extends AdListener {
}
