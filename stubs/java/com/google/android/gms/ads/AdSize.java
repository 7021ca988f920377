/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): the banner sizes the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/** A banner as wide as the screen and 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
