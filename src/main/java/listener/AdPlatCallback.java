package listener;

/**
 * The controller side of a banner adapter.
 */
public interface AdPlatCallback extends AdCallbacks {
}
