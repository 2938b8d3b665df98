// Stand-in for the Audience Network SDK's Ad type, which the registry does not serve: an ad that
// the listener callbacks name. No ad service is reached.
package com.facebook.ads;

/**
 * Declares nothing, unlike the SDK's Ad, which has loadAd and destroy.
 */
public interface Ad {
}
