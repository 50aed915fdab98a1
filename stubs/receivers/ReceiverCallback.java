// Stand-in for the Mobile Ads SDK's broadcast receiver type that CompatUtils registers.
package receivers;

import android.content.BroadcastReceiver;

public abstract class ReceiverCallback extends BroadcastReceiver {
}
