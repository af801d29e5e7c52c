// Stand-in for the UMP consent SDK, which is not served: it answers that no consent is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
	public interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError error); }
	public interface FormError { int getErrorCode(); String getMessage(); }

	public static ConsentInformation getConsentInformation(Context context) { return ConsentInformation.INSTANCE; }

	/** No form is needed: the listener is called at once with no error. */
	public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
		listener.onConsentFormDismissed(null);
	}
}
