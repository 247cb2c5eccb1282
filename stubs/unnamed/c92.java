// Stand-in for a renamed androidx.core internal (NotificationCompat.Builder, R8 names): builds a real android.app.Notification.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class c92 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
    public final Context context;
    public final String channelId;
    /** The notification under construction: icon, defaults and flags are set on it directly. */
    public final Notification H = new Notification();
    public CharSequence e;
    public CharSequence f;
    public int k;
    public String x;
    public int A;
    public PendingIntent g;

    public c92(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        H.when = System.currentTimeMillis();
        H.priority = Notification.PRIORITY_DEFAULT;
    }

    /** limitCharSequenceLength */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** setFlag(mask, value) */
    public void c(int mask, boolean value) {
        if (value) {
            H.flags |= mask;
        } else {
            H.flags &= ~mask;
        }
    }

    /** build() */
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(H.when)
                .setSmallIcon(H.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setPriority(k)
                .setCategory(x)
                .setVisibility(A)
                .setDefaults(H.defaults);
        Notification notification = builder.build();
        notification.flags |= H.flags;
        return notification;
    }
}
