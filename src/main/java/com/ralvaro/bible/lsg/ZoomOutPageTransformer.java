/*
 * Scales each page down toward 85% and fades it toward half opacity as it moves away from the
 * centre, and hides pages more than one page width away.
 */
package com.ralvaro.bible.lsg;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transform that shrinks and fades the pages leaving the screen.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		if (position < -1 || position > 1) {
			// Off screen
			view.setAlpha(0f);
			return;
		}
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vertMargin = view.getHeight() * (1 - scaleFactor) / 2;
		float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;
		view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);
		// Alpha runs linearly from 0.5 at the minimum scale to 1 at full size. At position 0.1 the
		// scale is 0.9, so alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
		view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
