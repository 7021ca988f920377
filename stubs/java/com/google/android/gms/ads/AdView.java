/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): a plain grey bar of the banner's
 * height in place of the ad. It is not clickable, so touches go to the view under it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	/** No ad unit is served here. */
	public void setAdUnitId(String adUnitId) {
	}

	/** No ad server is reached: the bar shows once a request is loaded. */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}

	/** No ad refreshes here, so pausing, resuming and destroying have nothing to stop or free. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = adSize == null ? 0
				: Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}
}
