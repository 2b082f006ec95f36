package listener;

/**
 * Told when a collapsible banner show has its outcome (shown or not), so the normal banner may follow.
 */
public interface CollapseBannerListener {
    /**
     * This is called whether the collapsible banner showed or not.
     */
    void onCollaspBannerResult();
}
