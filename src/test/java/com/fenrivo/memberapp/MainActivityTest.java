/*
 * Tests MainActivity's Flutter method channels and CallerIdService under Robolectric. Each
 * activity test launches the activity, sends method calls through the engine's DartExecutor as
 * Dart would, and waits for a Reply. Anything the activity sends to Dart is recorded in toDart.
 * The channels covered are call-screening role status, notification policy access and pending
 * data, notification taps at launch and afterwards, and OCR of files and NV21 frames, including
 * each error code. The last test checks that a screened call from one number adds a contact once
 * and that every call is let through.
 */
package com.fenrivo.memberapp;

import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import device.ContactsProvider;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String OCR = "com.fenrivo.memberapp/ocr";
    /**
     * Each entry is "channel method arguments", so whole messages can be compared as strings.
     */
    final List<String> toDart = new ArrayList<>();

    /** A channel's answer, as the Dart side sees it. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Fields are volatile because the reply may be written off the test thread while call()
         * polls text.
         */
        volatile String text;
        volatile Object value;

        @Override public void success(Object result) { value = result; text = "success"; }
        /**
         * For errors the details land in value, so tests can check what the activity reports back,
         * such as the rejected path.
         */
        @Override public void error(String code, String message, Object details) { value = details; text = "error " + code; }
        @Override public void notImplemented() { text = "notImplemented"; }
    }

    ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        dart(controller).setDartListener((channel, call, callback) -> toDart.add(channel + " " + call.method + " " + call.arguments));
        return controller;
    }

    static DartExecutor dart(ActivityController<MainActivity> controller) {
        return controller.get().getFlutterEngine().getDartExecutor();
    }

    static Reply call(ActivityController<MainActivity> controller, String channel, String method, Object arguments) throws Exception {
        Reply reply = new Reply();
        dart(controller).call(channel, method, arguments, reply);
        // Polls at most 3000 times with 10 ms sleeps, about 30 s, idling the main looper each
        // round so posted handlers run; if no answer comes, text stays null.
        for (int i = 0; reply.text == null && i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply;
    }

    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value: args("path", "x") gives {path=x}; an odd count throws
        // on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void callDirectoryChannelReportsAndRequestsTheScreeningRole() throws Exception {
        ActivityController<MainActivity> app = launch(new Intent());
        RoleManager roles = app.get().getSystemService(RoleManager.class);
        // The role is made available but not held, so both queries below start out false.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);
        String channel = "com.fenrivo.memberapp/call_directory";

        assertEquals(false, call(app, channel, "isCallScreeningEnabled", null).value);
        // Requesting the role answers false at once and starts the system role request for a
        // result.
        assertEquals(false, call(app, channel, "requestCallScreeningRole", null).value);
        Intent request = shadowOf(app.get()).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ROLE_CALL_SCREENING, request.getStringExtra("android.intent.extra.ROLE_NAME"));

        shadowOf(roles).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        assertEquals(true, call(app, channel, "isCallScreeningEnabled", null).value);
        assertEquals("notImplemented", call(app, channel, "other", null).text);
    }

    @Test
    public void notificationChannelsServePolicyAccessAndPendingData() throws Exception {
        ActivityController<MainActivity> app = launch(new Intent());
        NotificationManager manager = app.get().getSystemService(NotificationManager.class);

        assertEquals(false, call(app, "flutter_notification_channel", "isNotificationPolicyAccessGranted", null).value);
        call(app, "flutter_notification_channel", "requestNotificationPolicyAccess", null);
        // Requesting policy access opens the settings screen, and the test grants access through
        // the shadow afterwards.
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", shadowOf(app.get()).getNextStartedActivity().getAction());
        shadowOf(manager).setNotificationPolicyAccessGranted(true);
        assertEquals(true, call(app, "flutter_notification_channel", "isNotificationPolicyAccessGranted", null).value);

        LinkedHashMap<String, String> pending = new LinkedHashMap<>();
        pending.put("type", "emergencycall");
        app.get().pendingNotification = pending;
        // The first read returns the pending data and the second null, so reading it clears it.
        assertEquals(pending, call(app, "com.fenrivo.memberapp/notification_handler", "getPendingNotification", null).value);
        assertNull(call(app, "com.fenrivo.memberapp/notification_handler", "getPendingNotification", null).value);
    }

    @Test
    public void notificationTapAtStartAndLaterReachesDart() {
        Intent tap = new Intent().putExtra("from_notification", true).putExtra("fcm_type", "emergencycall")
                .putExtra("fcm_title", "Alert").putExtra("fcm_count", 3).putExtra("other", "x");
        // Only fcm_type and fcm_title are forwarded, renamed to type and title; fcm_count and
        // other do not reach Dart.
        ActivityController<MainActivity> app = launch(tap);
        // Sent by configureFlutterEngine: the engine did not exist yet when onCreate handled it.
        assertEquals(List.of("com.fenrivo.memberapp/notification_handler onNotificationTapped {type=emergencycall, title=Alert}"), toDart);
        // Once the tap has been sent to Dart, no pending notification is left behind.
        assertNull(app.get().pendingNotification);

        app.newIntent(new Intent().putExtra("from_notification", true).putExtra("fcm_id", "7"));
        // An intent without from_notification is ignored, which is why only two messages reach
        // Dart.
        app.newIntent(new Intent().putExtra("fcm_id", "8"));
        assertEquals("com.fenrivo.memberapp/notification_handler onNotificationTapped {id=7}", toDart.get(1));
        assertEquals(2, toDart.size());
    }

    @Test
    public void ocrRecognizesFilesAndNv21Frames() throws Exception {
        ActivityController<MainActivity> app = launch(new Intent());
        File png = new File(getClass().getResource("/ocr-text.png").toURI());

        Reply file = call(app, OCR, "recognizeFile", args("path", png.getPath()));
        assertEquals("success", file.text);
        Map<?, ?> text = (Map<?, ?>) file.value;
        assertEquals("MEMBER 4821", text.get("text"));
        Map<?, ?> block = (Map<?, ?>) ((List<?>) text.get("blocks")).get(0);
        Map<?, ?> box = (Map<?, ?>) block.get("box");
        // Each block carries a bounding box in which left lies before right.
        assertTrue((Double) box.get("left") < (Double) box.get("right"));

        // The same picture as an NV21 frame that needs a quarter turn clockwise; chroma neutral.
        BufferedImage image = ImageIO.read(png);
        // Width and height swap because the frame holds the picture turned a quarter turn.
        int width = image.getHeight(), height = image.getWidth();
        // NV21 is a full-size Y plane followed by interleaved chroma at a quarter size per
        // channel, so w*h*3/2 bytes in all; for 2x2 that is 6.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 is neutral chroma; the Y plane is overwritten below.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Frame pixel (x, y) takes image pixel (height-1-y, x), so the image's top-right
                // corner becomes the frame's top-left; the low byte of the RGB value is used as
                // luma.
                nv21[y * width + x] = (byte) (image.getRGB(height - 1 - y, x) & 0xff);
            }
        }
        // -270 degrees is the same angle as 90, and the text read matches the file result.
        Reply frame = call(app, OCR, "recognizeFrame", args("bytes", nv21, "width", width, "height", height, "rotation", -270, "format", "nv21"));
        assertEquals("MEMBER 4821", ((Map<?, ?>) frame.value).get("text"));
    }

    @Test
    public void ocrRejectsBadInput() throws Exception {
        ActivityController<MainActivity> app = launch(new Intent());
        File notImage = File.createTempFile("ocr", ".png");
        Files.writeString(notImage.toPath(), "not an image");

        // A blank path is rejected before any file lookup.
        assertEquals("error INVALID_ARGUMENTS", call(app, OCR, "recognizeFile", args("path", " ")).text);
        Reply missing = call(app, OCR, "recognizeFile", args("path", "/no/such.png"));
        assertEquals("error FILE_NOT_FOUND", missing.text);
        assertEquals("/no/such.png", missing.value);
        assertEquals("error INVALID_IMAGE", call(app, OCR, "recognizeFile", args("path", notImage.getPath())).text);

        // Six bytes are exactly enough for a 2x2 NV21 frame, so this call fails only on its
        // format, which is echoed in the details.
        Map<String, Object> frame = args("bytes", new byte[6], "width", 2, "height", 2, "rotation", 0, "format", "yuv420");
        Reply format = call(app, OCR, "recognizeFrame", frame);
        assertEquals("error UNSUPPORTED_FORMAT", format.text);
        assertEquals("yuv420", format.value);
        frame.put("format", "nv21");
        frame.put("bytes", new byte[3]);
        // Three bytes are too few for 2x2 NV21, so the length check fails.
        assertEquals("error INVALID_FRAME", call(app, OCR, "recognizeFrame", frame).text);
        frame.remove("width");
        // With width missing, the argument check answers before the length check can.
        assertEquals("error INVALID_ARGUMENTS", call(app, OCR, "recognizeFrame", frame).text);
        assertEquals("notImplemented", call(app, OCR, "recognizeFileX", args()).text);
    }

    @Test
    public void screenedCallFromListedNumberAddsContactAndEveryCallIsAllowed() {
        // The provider is registered under the contacts authority so inserts are recorded by the
        // shadow resolver.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        CallerIdService service = Robolectric.buildService(CallerIdService.class).create().get();
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());

        // The formatted number is stored as digits only; the three inserts are, in order, a row
        // whose values are not checked, the name and the number.
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", "+1 (555) 555-0123", null)).build());
        List<ShadowContentResolver.InsertStatement> rows = resolver.getInsertStatements();
        assertEquals(3, rows.size());
        assertEquals("TEST NAME", rows.get(1).getContentValues().getAsString("data1"));
        assertEquals("15555550123", rows.get(2).getContentValues().getAsString("data1"));
        assertFalse(shadowOf(service).getLastRespondToCallInput().get().getCallResponse().getDisallowCall());

        // A number that is not listed adds no rows but is still allowed.
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", "5550000", null)).build());
        assertEquals(3, resolver.getInsertStatements().size());
        assertFalse(shadowOf(service).getLastRespondToCallInput().get().getCallResponse().getDisallowCall());

        // The same number calling again is saved already.
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", "15555550123", null)).build());
        assertEquals(3, resolver.getInsertStatements().size());
    }
}
