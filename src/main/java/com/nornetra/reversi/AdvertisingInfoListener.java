/*
 * Callback that receives the AdvertisingIdClient.Info result.
 */
package com.nornetra.reversi;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdvertisingInfoListener {
    void onInfoReceived(AdvertisingIdClient.Info info);
}
