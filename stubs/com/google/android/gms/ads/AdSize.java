// Stand-in for the Google Mobile Ads SDK, which is not served: it shows no ad and sends nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	/**
	 * Width is ignored; the SDK derives the banner height from it.
	 */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) { return new AdSize(); }
}
