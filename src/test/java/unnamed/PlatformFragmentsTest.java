/*
 * Tests three small platform adapters: a Flutter event stream handler that reports whether
 * location is enabled, a dialog item click listener, and an executor wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformFragmentsTest {
    @Test
    public void providerChangesReachTheSinkUntilCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        List<Object> events = new ArrayList<>();
        EventChannel.EventSink sink = new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void endOfStream() {
            }
        };
        LocationProviderStreamHandler handler = new LocationProviderStreamHandler();
        handler.onListen(null, sink);
        handler.context = context;
        handler.onListen(null, sink);
        context.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        // Idling the main looper delivers the queued broadcast to registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        handler.onCancel(null);
        context.sendBroadcast(new Intent("android.intent.action.PROVIDER_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event reaches the sink, false, matching the disabled location setting.
        assertEquals(Arrays.asList(false), events);
    }

    @Test
    public void dialogItemClickForwardsAndDismissesUnlessKeptOpen() {
        List<String> calls = new ArrayList<>();
        DialogInterface dialog = new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {
                calls.add("dismiss");
            }
        };
        DialogParams params = new DialogParams();
        // Records which item was clicked and whether the listener passed on the controller's
        // dialog.
        params.onClickListener = (d, which) -> calls.add("click " + which + (d == dialog));
        DialogItemClickListener listener = new DialogItemClickListener(params, new DialogController(dialog));
        // Without keepOpenOnClick the click is forwarded first and the dialog is dismissed after
        // it.
        listener.onItemClick(null, null, 2, 2);
        params.keepOpenOnClick = true;
        // With keepOpenOnClick set, the click is forwarded but no dismiss follows.
        listener.onItemClick(null, null, 3, 3);
        assertEquals(Arrays.asList("click 2true", "dismiss", "click 3true"), calls);
    }

    @Test
    public void wrappedExecutorRunsCommandsOnItsDelegate() throws Exception {
        ExecutorService service = Executors.newSingleThreadExecutor();
        List<String> ran = new ArrayList<>();
        // A null second argument is accepted.
        new WrappedExecutor(service, null).execute(() -> ran.add(Thread.currentThread().getName()));
        service.shutdown();
        // Shutting down and then waiting makes sure the command has finished before the list is
        // read.
        assertTrue(service.awaitTermination(5, TimeUnit.SECONDS));
        // Default Executors threads are named pool-N-thread-M, so this shows the command ran on
        // the service's thread, not the caller's.
        assertTrue(ran.get(0).startsWith("pool-"));
    }
}
