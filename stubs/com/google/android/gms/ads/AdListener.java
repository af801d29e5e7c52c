// Stand-in for the Google Mobile Ads SDK, which is not served: it shows no ad and sends nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only four callbacks; the SDK's AdListener also has onAdClicked and onAdImpression.
	 */
	public void onAdLoaded() {}
	public void onAdFailedToLoad(LoadAdError error) {}
	public void onAdOpened() {}
	public void onAdClosed() {}
}
