// Stand-in for the UMP consent SDK, which is not served: it answers that no consent is required.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
	public static class Builder {
		public Builder(Context context) {}
		public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
	}
}
