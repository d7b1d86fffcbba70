/* Stand-in for the ad SDK (an ad service, not rebuilt): only the members that the app calls. */
package com.applovin.mediation;

/**
 * Empty here, while the SDK's MaxReward gives getLabel and getAmount.
 */
public class MaxReward {
}
