// Stand-in for the UMP consent SDK, which is not served: it answers that no consent is required.
package com.google.android.ump;

public class ConsentRequestParameters {
	public static class Builder {
		public Builder setConsentDebugSettings(ConsentDebugSettings settings) { return this; }
		public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
	}
}
