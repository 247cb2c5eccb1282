/*
 * Checks Logger against a Robolectric application: the stored level decides which entries the log
 * keeps, and the log can be read back in either order with a limit, uploaded by POST, attached to
 * an email chooser, destroyed, and a tone played. Calls that answer through a callback are turned
 * into blocking results with Await.await. Upload runs against a JDK HttpServer on a loopback port
 * so both a success and a refusal can be observed.
 */
package com.dorbefen.locationmanager.kotlin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ToneGenerator;

import com.dorbefen.locationmanager.Await;
import com.dorbefen.locationmanager.kotlin.config.LogLevel;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    final Context context = RuntimeEnvironment.getApplication();
    final Logger logger = new Logger(context);

    @Test
    public void levelIsStoredAndGatesWhatTheLogKeeps() throws Exception {
        // The level starts at OFF, so the "before" entry is dropped.
        assertEquals(LogLevel.OFF, logger.getLogLevel());
        logger.debug("before");
        logger.setLogLevel(LogLevel.INFO);
        assertEquals(LogLevel.INFO, logger.getLogLevel());
        logger.error("e1");
        logger.warn("w1");
        logger.notice("n1");
        // At INFO only four of these survive: error, warn, notice (written as INFO) and the
        // "WARNING" string, which maps to WARN; debug and the unknown "other" level are not kept.
        logger.log("WARNING", "w2");
        logger.debug("d1");
        logger.log("other", "d2");

        // With the numeric arguments all 0 every kept entry comes back, one per line, oldest first
        // under ORDER_ASC.
        String log = Await.await(c -> logger.getLog(0, 0, Logger.ORDER_ASC, 0, c));
        String[] lines = log.trim().split("\n");
        assertEquals(4, lines.length);
        assertTrue(lines[0].endsWith("ERROR e1"));
        assertTrue(lines[1].endsWith("WARN w1"));
        assertTrue(lines[2].endsWith("INFO n1"));
        assertTrue(lines[3].endsWith("WARN w2"));
        // Descending order with a last argument of 1 yields only the newest entry, so "e1" must be
        // absent.
        String newest = Await.await(c -> logger.getLog(0, 0, Logger.ORDER_DESC, 1, c));
        assertTrue(newest.trim().endsWith("WARN w2"));
        assertFalse(newest.contains("e1"));
    }

    @Test
    public void uploadPostsTheLogAndReportsARefusal() throws Exception {
        logger.setLogLevel(LogLevel.DEBUG);
        logger.info("uploaded entry");
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the OS choose a free port, read back below from the server address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            received.set(exchange.getRequestMethod() + " " + body.toString(StandardCharsets.UTF_8));
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/refuse", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Await.await(c -> logger.uploadLog(base + "/log", 0, 0, Logger.ORDER_ASC, 0, c));
            assertTrue(received.get().startsWith("POST "));
            assertTrue(received.get().contains("INFO uploaded entry"));
            // A non-2xx answer surfaces as a RuntimeException whose message is just the status, as
            // "HTTP 500".
            Exception refused = assertThrows(RuntimeException.class, () -> Await.await(c -> logger.uploadLog(base + "/refuse", 0, 0, Logger.ORDER_ASC, 0, c)));
            assertEquals("HTTP 500", refused.getMessage());
        } finally {
            // stop(0) closes the server without waiting, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void emailDestroyAndTone() throws Exception {
        logger.setLogLevel(LogLevel.DEBUG);
        logger.warn("mailed entry");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Await.await(c -> logger.emailLog("ops@example.org", activity, 0, 0, 1, 0, c));
        // emailLog starts a chooser whose EXTRA_INTENT holds the actual send intent with recipient
        // and log text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ops@example.org", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("WARN mailed entry"));

        Await.await(logger::destroyLog);
        // After destroyLog the log reads back as an empty string, not as null.
        assertEquals("", Await.await(c -> logger.getLog(0, 0, Logger.ORDER_ASC, 0, c)));

        logger.playSound(ToneGenerator.TONE_PROP_BEEP);
        // ShadowToneGenerator records each played tone, so the first entry is this beep.
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
    }
}
