// Stand-in for tv.superawesome.sdk.publisher.AwesomeAds (SuperAwesome SDK).
package tv.superawesome.sdk.publisher;

/**
 * This stub has no members, unlike the SuperAwesome SDK's AwesomeAds, which offers static init
 * methods.
 */
public class AwesomeAds {
}
