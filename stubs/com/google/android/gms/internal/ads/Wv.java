// Stand-in for the Mobile Ads SDK's (obfuscated) broadcast receiver that CompatUtils registers.
package com.google.android.gms.internal.ads;

import android.content.BroadcastReceiver;

public abstract class Wv extends BroadcastReceiver {
}
