/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): a request for one ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
