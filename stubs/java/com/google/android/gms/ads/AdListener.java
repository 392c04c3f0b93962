// Stand-in for the AdMob SDK (not served by any registry): ad event callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {}
}
