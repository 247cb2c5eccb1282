package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.fenrivo.memberapp.MainActivity;
import com.fenrivo.memberapp.MyFirebaseMessagingService;
import com.fenrivo.memberapp.R;
import com.posthog.PostHogEvent;
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.event.LocationUpdate;
import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.geofence.TSGeofenceManager;
import com.dorbefen.locationmanager.location.SingleLocationRequest;
import com.dorbefen.locationmanager.event.SingleLocationResult;
import com.dorbefen.locationmanager.location.TSLocationManager;

import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of many deferred actions selected by kind, with target and argument cast to the types
 * that kind expects.
 */
public final class DispatchRunnable2 implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;

   public DispatchRunnable2(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      try {
         // A kind paired with mismatched target or argument types fails with ClassCastException at
         // run time.
         switch(this.kind) {
         case 0: {
            r42 scanner = (r42)this.target;
            List barcodes = (List)this.argument;
            MethodChannel.Result result = scanner.h;
            if (result != null) {
               result.success(MapUtil.mapOf(new ValuePair("name", "barcode"), new ValuePair("data", barcodes)));
            }

            // Cleared after replying so the same pending Result is never answered twice; Flutter
            // allows one reply per Result.
            scanner.h = null;

            return;
         }
         case 1: {
            Exception error = (Exception)this.target;
            MethodChannel.Result result = (MethodChannel.Result)this.argument;
            // Each known exception type maps to its own error code; anything else gets the generic
            // code.
            if (error instanceof s5) {
               result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", (Object)null);
               return;
            }

            if (error instanceof ev) {
               result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", (Object)null);
               return;
            }

            if (error instanceof j82) {
               result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", (Object)null);
               return;
            }

            result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", (Object)null);
            return;
         }
         case 2: {
            r42 scanner = (r42)this.target;
            String message = (String)this.argument;
            MethodChannel.Result result = scanner.h;
            if (result != null) {
               result.error("MOBILE_SCANNER_BARCODE_ERROR", message, (Object)null);
            }

            // Cleared whether or not a Result was pending, so a later barcode or error has nothing
            // to answer.
            scanner.h = null;

            return;
         }
         case 3: {
            MyFirebaseMessagingService service = (MyFirebaseMessagingService)this.target;
            RemoteMessage message = (RemoteMessage)this.argument;
            int defaultFlag = MyFirebaseMessagingService.defaultFlag;

            // Sound failures are only logged, so the notification is still posted.
            try {
               service.playWarningSound();
            } catch (Exception e) {
               Log.e("FCM_DEBUG", "❌ Error during sound playback: " + Log.getStackTraceString(e));
            }

            Log.d("FCM_DEBUG", "🔔 Sending emergency notification...");
            Map<String, String> data = message.getData();
            // Throws NullPointerException here if the message has no data map.
            data.getClass();
            String title = data.get("title");
            String body = data.get("body");
            Object systemService = service.getSystemService("notification");
            systemService.getClass();
            NotificationManager manager = (NotificationManager)systemService;
            // Importance 4 is IMPORTANCE_HIGH. Creating a channel that already exists keeps its
            // original sound, vibration and light settings; only name and description are updated.
            NotificationChannel channel = new NotificationChannel("emergency_channel_id", "Emergency Alerts", 4);
            channel.setDescription("Critical emergency notifications that require immediate attention");
            channel.enableLights(true);
            channel.setLightColor(-65536);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0L, 500L, 500L, 500L, 500L});
            // Usage 6 and content type 4 are the ringtone usage and sonification content type.
            channel.setSound(Uri.parse("android.resource://" + service.getPackageName() + "/raw/warning_sound"), (new AudioAttributes.Builder()).setUsage(6).setContentType(4).build());
            channel.setLockscreenVisibility(1);
            manager.createNotificationChannel(channel);
            Intent intent = new Intent(service, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP, so an existing MainActivity is
            // reused instead of stacked.
            intent.setFlags(603979776);
            intent.putExtra("fcm_data", data.toString());

            // Each data entry is copied under an "fcm_" prefix, so a key "id" arrives as extra
            // "fcm_id".
            for (Map.Entry<String, String> entry : data.entrySet()) {
               String key = entry.getKey();
               String value = entry.getValue();
               intent.putExtra("fcm_" + key, value);
            }

            intent.putExtra("from_notification", true);
            intent.putExtra("notification_type", "emergency");
            int pendingFlags;
            // From API 31 FLAG_IMMUTABLE must be given; both branches include FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= 31) {
               pendingFlags = 201326592;
            } else {
               pendingFlags = 134217728;
            }

            // The truncated current time gives a different request code per call, so each
            // notification keeps its own extras.
            PendingIntent contentIntent = PendingIntent.getActivity(service, (int)System.currentTimeMillis(), intent, pendingFlags);
            Log.d("FCM_DEBUG", "🔔 Building notification from Android code with title: " + title + ", body: " + body);
            c92 builder = new c92(service, "emergency_channel_id");
            builder.H.icon = R.mipmap.ic_launcher;
            String titleText;
            if (title == null) {
               titleText = "🚨 Emergency Alert";
            } else {
               titleText = title;
            }

            builder.e = c92.b(titleText);
            String bodyText;
            if (body == null) {
               bodyText = "Tap for details";
            } else {
               bodyText = body;
            }

            builder.f = c92.b(bodyText);
            builder.k = 2;
            builder.x = "alarm";
            Notification notification = builder.H;
            // -1 turns on all default sound, vibration and light; bit 1 is FLAG_SHOW_LIGHTS.
            notification.defaults = -1;
            notification.flags = 1 | notification.flags;
            builder.A = 1;
            builder.g = contentIntent;
            builder.c(16, true);
            // The fixed id 1001 makes each new emergency notification replace the previous one.
            manager.notify(1001, builder.a());
            Log.d("FCM_DEBUG", "✅ Emergency notification sent with content intent");

            return;
         }
         case 4: {
            c82 observer = (c82)this.target;
            Context context = (Context)this.argument;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(new a9(observer, 3), filter);
            return;
         }
         case 5: {
            a9 receiver = (a9)this.target;
            Context context = (Context)this.argument;
            c82 observer = (c82)receiver.b;
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            // Classify the active connection into a network type code.
            int networkType = 0;
            resolve: if (connectivityManager != null) {
               NetworkInfo networkInfo;
               try {
                  networkInfo = connectivityManager.getActiveNetworkInfo();
               } catch (SecurityException e) {
                  break resolve;
               }

               if (networkInfo != null && networkInfo.isConnected()) {
                  // Type 0, 4 and 5 are mobile variants and are refined by subtype, e.g. LTE (13)
                  // gives 5 and NR (20) gives 9. Wi-Fi (1) gives 2, WiMAX (6) 5, Ethernet (9) 7.
                  switch(networkInfo.getType()) {
                  case 0:
                  case 4:
                  case 5:
                     switch(networkInfo.getSubtype()) {
                     case 1:
                     case 2:
                        networkType = 3;
                        break;
                     case 3:
                     case 4:
                     case 5:
                     case 6:
                     case 7:
                     case 8:
                     case 9:
                     case 10:
                     case 11:
                     case 12:
                     case 14:
                     case 15:
                     case 17:
                        networkType = 4;
                        break;
                     case 13:
                        networkType = 5;
                        break;
                     case 18:
                        networkType = 2;
                        break;
                     case 20:
                        networkType = 9;
                        break;
                     default:
                        networkType = 6;
                        break;
                     }
                     break;
                  case 1:
                     networkType = 2;
                     break;
                  case 6:
                     networkType = 5;
                     break;
                  case 9:
                     networkType = 7;
                     break;
                  default:
                     networkType = 8;
                     break;
                  }
               } else {
                  networkType = 1;
               }
            }

            // On API 31 and above a result of 5 is handed to h8.b instead of being reported
            // directly.
            if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
               h8.b(context, observer);
               return;
            }

            observer.c(networkType);
            return;
         }
         case 6: {
            ej2 channelOwner = (ej2)this.target;
            LinkedHashMap surveyArguments = (LinkedHashMap)this.argument;
            channelOwner.a.invokeMethod("showSurvey", surveyArguments);
            return;
         }
         case 7:
            ((sk2)this.target).g((ik2)this.argument, true);
            return;
         case 8: {
            sk2 tracker = (sk2)this.target;
            String id = (String)this.argument;
            hk2 current = tracker.d();
            nh2 store = tracker.d.b;
            if (current != null) {
               if (!id.equals(store.A())) {
                  ik2 updated = new ik2(id, current.d(), current.b());
                  tracker.k(updated);
                  tracker.g(updated, false);
               }

               // The last flag is true only when the id differed from the stored one.
               sk2.f(tracker, current.d(), current.b(), false, !id.equals(store.A()), 4);
            }
            return;
         }
         case 9: {
            tg buffer = (tg)this.target;
            cm2 integration = (cm2)this.argument;

            // Any failure is logged so it never escapes this runnable.
            try {
               buffer.n();
            } catch (Throwable e) {
               Logs.logFailure("Session Replay migrateBufferToQueue failed: ", e, '.', integration.b.logger);
            }
            return;
         }
         case 10: {
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)this.target;
            pv3 completion = (pv3)this.argument;

            // completion.c() runs even when the action throws.
            try {
               action.invoke();
            } finally {
               completion.c();
            }
            return;
         }
         case 11: {
            tg buffer = (tg)this.target;
            PostHogEvent event = (PostHogEvent)this.argument;
            cr1 replay = (cr1)buffer.e;
            if (replay != null && ((cm2)replay.b).g().b) {
               ux3 store = (ux3)buffer.d;
               store.getClass();
               // The file name is added to the list only after the write flushed and the stream
               // closed; any earlier failure is logged and leaves the list unchanged.
               written: {
                  Throwable failure;
                  failed: {
                     String fileName;
                     FileOutputStream stream;
                     try {
                        fileName = jh3.a() + ".event";
                        File file = new File((File)store.c, fileName);
                        stream = new FileOutputStream(file);
                     } catch (Throwable e) {
                        failure = e;
                        break failed;
                     }

                     try {
                        JsonCodec serializer = ((PostHogConfigHolder)store.b).jsonCodec();
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        OutputStreamWriter streamWriter = new OutputStreamWriter(stream, charset);
                        Writer writer = new BufferedWriter(streamWriter, 8192);
                        serializer.gson.k(event, new EventTypeToken().type, writer);
                        writer.flush();
                     } catch (Throwable e) {
                        try {
                           throw e;
                        } catch (Throwable rethrown) {
                           try {
                              kotlin.io.CloseableKt.closeFinally(stream, e);
                              throw rethrown;
                           } catch (Throwable closeFailure) {
                              failure = closeFailure;
                              break failed;
                           }
                        }
                     }

                     try {
                        stream.close();
                        // The list is changed only while holding store.e.
                        synchronized(store.e) {
                           ((ArrayList)store.d).add(fileName);
                           break written;
                        }
                     } catch (Throwable e) {
                        failure = e;
                     }
                  }

                  ((PostHogConfigHolder)store.b).logger.log("Could not write replay buffer file: " + failure);
               }

               ((PostHogConfigHolder)buffer.a).logger.log("Buffered replay event '" + event.getEvent() + "'. Buffer depth: " + ((ux3)buffer.d).q());
               cr1 currentReplay = (cr1)buffer.e;
               if (currentReplay != null) {
                  cm2 integration = (cm2)currentReplay.b;
                  boolean flushing;
                  // B is read under integration.y; a flush is started only when none is running
                  // and q is set.
                  synchronized(integration.y) {
                     flushing = integration.B;
                  }

                  if (!flushing && integration.q) {
                     integration.K(buffer);
                  }
               }
            } else {
               cr1 currentReplay = (cr1)buffer.e;
               // The event is held in memory unless a replay exists with q cleared, in which case
               // it is dropped.
               if (!(currentReplay != null && !((cm2)currentReplay.b).q)) {
                  ((wk2)buffer.b).add(event);
               }
            }
            return;
         }
         case 12: {
            PixelResultCallback callback = (PixelResultCallback)this.target;
            byte[] bytes = (byte[])this.argument;
            LinkedHashSet registry = un2.C;
            callback.invoke(bytes);
            return;
         }
         case 13:
            ((zo2)this.target).a((fe3)this.argument);
            return;
         case 14: {
            rp2 request = (rp2)this.target;
            Bitmap bitmap = (Bitmap)this.argument;
            Logger.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.a);
            uw2 callback = request.h;
            ThreadChecks.checkMainThread();
            // Once g is set, results are no longer delivered.
            if (!callback.g) {
               fj delivery = callback.a;
               delivery.c.execute(new uf3(5, delivery, bitmap));
            }

            return;
         }
         case 15: {
            rp2 request = (rp2)this.target;
            AutoCloseable image = (gl1)this.argument;
            Logger.debug("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + request.a);
            uw2 callback = request.h;
            ThreadChecks.checkMainThread();
            if (callback.g) {
               // Closed here so the image is released even though it is dropped.
               image.close();
               return;
            }

            // Fails unless the capture future already completed.
            Checks.checkState(callback.c.b.isDone(), "onImageCaptured() must be called before onFinalResult()");
            callback.a();
            fj delivery = callback.a;
            delivery.c.execute(new g5(8, delivery, image));
            return;
         }
         case 16: {
            rp2 request = (rp2)this.target;
            nk1 outputResults = (nk1)this.argument;
            Logger.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + request.a);
            uw2 callback = request.h;
            ThreadChecks.checkMainThread();
            if (!callback.g) {
               Checks.checkState(callback.c.b.isDone(), "onImageCaptured() must be called before onFinalResult()");
               callback.a();
               fj delivery = callback.a;
               delivery.c.execute(new uf3(6, delivery, outputResults));
            }
            return;
         }
         case 17: {
            rp2 request = (rp2)this.target;
            rk1 failure = (rk1)this.argument;
            Logging.error("ProcessingRequest", "onProcessFailure: request ID = " + request.a, failure);
            uw2 callback = request.h;
            ThreadChecks.checkMainThread();
            if (!callback.g) {
               Checks.checkState(callback.c.b.isDone(), "onImageCaptured() must be called before onFinalResult()");
               callback.a();
               ThreadChecks.checkMainThread();
               fj delivery = callback.a;
               delivery.c.execute(new uf3(4, delivery, failure));
            }
            return;
         }
         case 18: {
            tp2 owner = (tp2)this.target;
            kx3 value = (kx3)this.argument;
            // Listeners run while owner.k is held, so code that changes the list under the same
            // lock cannot interleave with delivery.
            synchronized(owner.k) {
               for (kw0 listener : (ArrayList<kw0>)owner.j) {
                  listener.b(value, false);
               }
            }
            return;
         }
         case 19: {
            kq2 period = (kq2)this.target;
            h13 seekMap = (h13)this.argument;
            // When s is set, the given seek map is stored as an oj built from Long.MIN_VALUE + 1
            // instead of itself.
            if (period.s == null) {
               period.B = seekMap;
            } else {
               period.B = new oj(-9223372036854775807L);
            }

            period.C = seekMap.g();
            boolean unknownDuration;
            // unknownDuration is true only when J is false and the seek map reports Long.MIN_VALUE
            // + 1.
            if (period.J || seekMap.g() != -9223372036854775807L) {
               unknownDuration = false;
            } else {
               unknownDuration = true;
            }

            period.D = unknownDuration;
            int mode;
            if (unknownDuration) {
               mode = 7;
            } else {
               mode = 1;
            }

            period.E = mode;
            if (period.x) {
               period.g.u(period.C, seekMap, unknownDuration);
               return;
            }

            period.A();
            return;
         }
         case 20: {
            VideoRecorder recorder = (VideoRecorder)this.target;
            yq3 newState = (yq3)this.argument;
            yq3 previousState = recorder.b0;
            recorder.b0 = newState;
            // A repeated state only logs; every handling step needs a real transition.
            if (previousState != newState) {
               Logger.debug("Recorder", "Video source has transitioned to state: " + newState);
               if (newState != yq3.INACTIVE) {
                  if (newState == yq3.ACTIVE_NON_STREAMING) {
                     Future pendingStop = recorder.c0;
                     // cancel(false) returns true only if the pending stop had not yet run, so v
                     // is called at most once for it.
                     if (pendingStop != null && pendingStop.cancel(false)) {
                        cu0 encoder = recorder.G;
                        if (encoder != null) {
                           VideoRecorder.v(encoder);
                        }
                     }
                  }
               } else if (recorder.C == null) {
                  SurfaceRequestHandler pending = recorder.j0;
                  if (pending != null) {
                     // closed guards the pending retry so it is cancelled only once.
                     if (!pending.closed) {
                        pending.closed = true;
                        Future future = pending.retryFuture;
                        if (future != null) {
                           future.cancel(false);
                           pending.retryFuture = null;
                        }
                     }

                     recorder.j0 = null;
                  }

                  recorder.z(false);
               } else {
                  recorder.d0 = true;
                  pi recording = recorder.r;
                  if (recording != null && !recording.l) {
                     recorder.w(recording, 4, (Throwable)null);
                  }
               }
            } else {
               Logger.debug("Recorder", "Video source transitions to the same state: " + newState);
            }

            return;
         }
         case 21:
            ((Executor)this.target).execute((Runnable)this.argument);
            return;
         case 22: {
            pi recording = (pi)this.target;
            fr3 recordEvent = (fr3)this.argument;
            recording.j.accept(recordEvent);
            return;
         }
         case 23:
            ((x9)this.target).d((Typeface)this.argument);
            return;
         case 24:
            SingleLocationRequest.onSingleLocationResult((TSLocationManager)this.target, (SingleLocationResult)this.argument);
            return;
         case 25: {
            zd3 source = (zd3)this.target;
            ((cb0)((AtomicReference)this.argument).get()).accept(new zi(source));
            return;
         }
         case 26:
            ((TSGeofenceManager)this.target).checkLocation((LocationUpdate)this.argument);
            return;
         case 27:
            ((TSGeofenceManager)this.target).add((ArrayList)this.argument);
            return;
         case 28:
            ((TSGeofenceManager.CircleCheck)this.target).check((TSGeofence)this.argument);
            return;
         // Every kind not listed above, including negatives, ends up here.
         default:
            TSLocationManager.deliver((TSLocationCallback)this.target, (LocationEvent)this.argument);
            return;
         }
      } catch (Throwable throwable) {
         // Rethrown unchanged, including checked exceptions that run() cannot declare.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
   }

}
