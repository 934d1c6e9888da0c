/*
 * Stand-in for the ad service's ad request, which is not served here and is not rebuilt:
 * built by its Builder and carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
