// Stand-in for the Google Mobile Ads SDK's ad size: only the banner size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	AdSize() {
	}
}
