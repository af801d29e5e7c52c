// Stand-in for the UMP consent SDK, which is not served: it answers that no consent is required.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
	static final ConsentInformation INSTANCE = new ConsentInformation();
	private boolean updated;

	public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }
	public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(UserMessagingPlatform.FormError error); }

	/** Posts success on the main thread; from then on ads may be requested. */
	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
		// The failure listener is never called, unlike UMP, which calls it on error.
		new Handler(Looper.getMainLooper()).post(() -> {
			updated = true;
			success.onConsentInfoUpdateSuccess();
		});
	}

	public boolean canRequestAds() { return updated; }
}
