// Stand-in for Google's ads-identifier library, which the registries here do not serve: only the
// type that AdvertisingInfoListener names.
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
	/**
	 * Empty here, while the library's Info reports getId() and isLimitAdTrackingEnabled().
	 */
	public static class Info {
	}
}
