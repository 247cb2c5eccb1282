// Stand-in for a renamed Media3 internal (NetworkTypeObserver.Api31): tells 4G from 5G-NSA through the telephony display info.
package unnamed;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

public final class h8 {
    private h8() {
    }

    public static void b(Context context, c82 observer) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            DisplayInfoCallback callback = new DisplayInfoCallback(observer);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
            telephonyManager.unregisterTelephonyCallback(callback);
        } catch (RuntimeException e) {
            observer.c(5);
        }
    }

    static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        private final c82 observer;

        DisplayInfoCallback(c82 observer) {
            this.observer = observer;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
            int override = info.getOverrideNetworkType();
            // NR_NSA (3) and NR_ADVANCED (5) are 5G-NSA (10); anything else stays 4G (5).
            observer.c(override == 3 || override == 5 ? 10 : 5);
        }
    }
}
