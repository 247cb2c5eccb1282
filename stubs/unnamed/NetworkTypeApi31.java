// Stand-in for a renamed Media3 internal (NetworkTypeObserver.Api31): tells 4G from 5G-NSA through the telephony display info.
package unnamed;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

public final class NetworkTypeApi31 {
    private NetworkTypeApi31() {
    }

    public static void disambiguate4gAnd5gNsa(Context context, NetworkTypeObserver observer) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            DisplayInfoCallback callback = new DisplayInfoCallback(observer);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
            telephonyManager.unregisterTelephonyCallback(callback);
        } catch (RuntimeException e) {
            observer.updateNetworkType(5);
        }
    }

    static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        private final NetworkTypeObserver observer;

        DisplayInfoCallback(NetworkTypeObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
            // Override 4 (NR_NSA_MMWAVE) falls to 4G in this stub, unlike Media3, which also
            // reports it as 5G-NSA.
            int override = info.getOverrideNetworkType();
            // NR_NSA (3) and NR_ADVANCED (5) are 5G-NSA (10); anything else stays 4G (5).
            observer.updateNetworkType(override == 3 || override == 5 ? 10 : 5);
        }
    }
}
