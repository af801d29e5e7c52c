// Stand-in for the Google Mobile Ads SDK, which is not served: it shows no ad and sends nothing.
package com.google.android.gms.ads;

public class RequestConfiguration {
	public static class Builder {
		public RequestConfiguration build() { return new RequestConfiguration(); }
	}
}
