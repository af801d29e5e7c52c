// Stand-in for the Google Mobile Ads SDK, which is not served: it shows no ad and sends nothing.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() { return new AdRequest(); }
	}
}
