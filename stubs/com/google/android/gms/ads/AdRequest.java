// Stand-in for the Google Mobile Ads SDK's ad request: an empty request made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
