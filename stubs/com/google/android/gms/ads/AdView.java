// Stand-in for the Google Mobile Ads SDK, which is not served: it shows no ad and sends nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty view that never loads an ad. */
public class AdView extends FrameLayout {
	public AdView(Context context) { super(context); }
	public void setAdUnitId(String adUnitId) {}
	public void setAdSize(AdSize adSize) {}
	public void setAdListener(AdListener listener) {}
	/**
	 * Never calls the listener, unlike the SDK, which reports a load or a failure.
	 */
	public void loadAd(AdRequest request) {}
	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
