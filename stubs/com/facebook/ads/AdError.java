// Stand-in for the Audience Network SDK's AdError, which the registry does not serve: the error
// that InterstitialAdListener.onError names. This stand-in never reports one.
package com.facebook.ads;

/**
 * Has no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
