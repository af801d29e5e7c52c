// Stand-in for the Google Mobile Ads SDK, which is not served: it shows no ad and sends nothing.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context) {}
	/**
	 * The listener is never called, unlike the SDK, which calls it when ready.
	 */
	public static void initialize(Context context, OnInitializationCompleteListener listener) {}
	public static void setRequestConfiguration(RequestConfiguration configuration) {}
}
