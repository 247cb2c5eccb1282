/*
 * Runs one of many unrelated small tasks, chosen by an integer kind, with two untyped values that
 * each branch casts to the types it needs. A caller picks the kind, passes a matching target and
 * argument, and hands the runnable to a thread or executor. The work then runs on whatever thread
 * calls run. Branches cover barcode-scanner replies over a Flutter method channel, an emergency
 * push notification, network type detection, session replay event buffering, camera capture result
 * delivery, media seek map setup, video recorder source state changes, and location and geofence
 * callbacks.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.video.VideoOutput.SourceState;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable2 implements Runnable {
   /**
    * Selects the branch in run: values 0 to 28 have their own case, and every other value goes to
    * the location callback branch.
    */
   public final int kind;
   /**
    * Cast in run to the type the chosen kind expects, so a mismatch throws ClassCastException only
    * when run executes, not at construction.
    */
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
         switch(this.kind) {
         case 0: {
            MobileScannerHandler scanner = (MobileScannerHandler)this.target;
            List barcodes = (List)this.argument;
            // The pending result is null when no analyze call is waiting, and then the barcode
            // list is dropped.
            MethodChannel.Result result = scanner.analyzerResult;
            if (result != null) {
               result.success(MapUtil.mapOf(new ValuePair("name", "barcode"), new ValuePair("data", barcodes)));
            }

            // Cleared after replying so a later barcode batch cannot answer the same call again,
            // since a method channel result may be completed only once.
            scanner.analyzerResult = null;

            return;
         }
         case 1: {
            Exception error = (Exception)this.target;
            MethodChannel.Result result = (MethodChannel.Result)this.argument;
            // The checks run in order and the first matching exception type picks the code.
            // Anything else, including a null error, ends as the generic error.
            if (error instanceof ScannerAlreadyStartedException) {
               result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
               return;
            }

            if (error instanceof CameraOpenException) {
               result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
               return;
            }

            if (error instanceof NoCameraException) {
               result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
               return;
            }

            result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
            return;
         }
         case 2: {
            MobileScannerHandler scanner = (MobileScannerHandler)this.target;
            String message = (String)this.argument;
            MethodChannel.Result result = scanner.analyzerResult;
            if (result != null) {
               result.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
            }

            // Cleared even when no result was waiting, the same as in the success branch.
            scanner.analyzerResult = null;

            return;
         }
         case 3: {
            MyFirebaseMessagingService service = (MyFirebaseMessagingService)this.target;
            RemoteMessage message = (RemoteMessage)this.argument;

            try {
               // A failure to play the sound is only logged, so the notification is still posted.
               service.playWarningSound();
            } catch (Exception e) {
               Log.e("FCM_DEBUG", "❌ Error during sound playback: " + Log.getStackTraceString(e));
            }

            Log.d("FCM_DEBUG", "🔔 Sending emergency notification...");
            Map<String, String> data = message.getData();
            // getClass() throws NullPointerException when getData() returned null, which stops the
            // branch before any notification is built.
            data.getClass();
            String title = data.get("title");
            String body = data.get("body");
            Object systemService = service.getSystemService(Context.NOTIFICATION_SERVICE);
            systemService.getClass();
            NotificationManager manager = (NotificationManager)systemService;
            // Creating a channel that already exists keeps its original sound, vibration and light
            // settings; only name and description are updated.
            NotificationChannel channel = new NotificationChannel("emergency_channel_id", "Emergency Alerts", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Critical emergency notifications that require immediate attention");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0L, 500L, 500L, 500L, 500L});
            // The sound URI is built from this package's name, so it points at the warning_sound
            // raw resource bundled with this app.
            channel.setSound(Uri.parse("android.resource://" + service.getPackageName() + "/raw/warning_sound"), (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
            Intent intent = new Intent(service, MainActivity.class);
            // An existing MainActivity is reused instead of stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The data goes out twice: once as the map's toString text, and once per key under an
            // fcm_ prefix. For example, a data key title becomes the extra fcm_title.
            intent.putExtra("fcm_data", data.toString());

            for (Map.Entry<String, String> entry : data.entrySet()) {
               String key = entry.getKey();
               String value = entry.getValue();
               intent.putExtra("fcm_" + key, value);
            }

            intent.putExtra("from_notification", true);
            intent.putExtra("notification_type", "emergency");
            int pendingFlags;
            // FLAG_IMMUTABLE is added only from API 31, where a PendingIntent must state its
            // mutability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
               pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
               pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            // The current time truncated to int is the request code, so notifications built in
            // different milliseconds get separate PendingIntents instead of one updated in place.
            PendingIntent contentIntent = PendingIntent.getActivity(service, (int)System.currentTimeMillis(), intent, pendingFlags);
            Log.d("FCM_DEBUG", "🔔 Building notification from Android code with title: " + title + ", body: " + body);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "emergency_channel_id");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            String titleText;
            // A missing title or body falls back to fixed text, so the notification is never shown
            // blank.
            if (title == null) {
               titleText = "🚨 Emergency Alert";
            } else {
               titleText = title;
            }

            builder.setContentTitle(titleText);
            String bodyText;
            if (body == null) {
               bodyText = "Tap for details";
            } else {
               bodyText = body;
            }

            builder.setContentText(bodyText);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_ALARM);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            // With the fixed id 1001, a newer emergency notification replaces one still on screen
            // instead of adding another.
            manager.notify(1001, builder.build());
            Log.d("FCM_DEBUG", "✅ Emergency notification sent with content intent");

            return;
         }
         case 4: {
            NetworkTypeObserver observer = (NetworkTypeObserver)this.target;
            Context context = (Context)this.argument;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registers a receiver for connectivity change broadcasts, built with this observer so
            // each broadcast can report to it.
            context.registerReceiver(new NetworkTypeReceiver(observer, 3), filter);
            return;
         }
         case 5: {
            NetworkTypeReceiver receiver = (NetworkTypeReceiver)this.target;
            Context context = (Context)this.argument;
            NetworkTypeObserver observer = receiver.observer;
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Classify the active connection into a network type code.
            int networkType = 0;
            // With no ConnectivityManager, or when reading the active network throws
            // SecurityException, the labeled break leaves networkType at 0.
            resolve: if (connectivityManager != null) {
               NetworkInfo networkInfo;
               try {
                  networkInfo = connectivityManager.getActiveNetworkInfo();
               } catch (SecurityException e) {
                  break resolve;
               }

               // A missing or disconnected active network yields 1.
               if (networkInfo != null && networkInfo.isConnected()) {
                  switch(networkInfo.getType()) {
                  case 0:
                  case 4:
                  case 5:
                     // For type values 0, 4 and 5 the subtype decides the code. For example, type
                     // 0 with subtype 13 gives 5, and an unlisted subtype such as 16 gives 6.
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
                  // Any other connected type value yields 8.
                  default:
                     networkType = 8;
                     break;
                  }
               } else {
                  networkType = 1;
               }
            }

            // On API 31 and above a result of 5 is handed to NetworkTypeApi31.disambiguate4gAnd5gNsa
            // instead of being reported directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
               NetworkTypeApi31.disambiguate4gAnd5gNsa(context, observer);
               return;
            }

            // Every other result, and 5 below API 31, goes straight to the observer.
            observer.updateNetworkType(networkType);
            return;
         }
         case 6: {
            PluginChannelOwner channelOwner = (PluginChannelOwner)this.target;
            LinkedHashMap surveyArguments = (LinkedHashMap)this.argument;
            // Sends the survey arguments to the Dart side as a showSurvey method call on the
            // owner's channel.
            channelOwner.channel.invokeMethod("showSurvey", surveyArguments);
            return;
         }
         case 7:
            ((RecordTracker)this.target).notifyListeners((IdentifiedRecord)this.argument, true);
            return;
         case 8: {
            RecordTracker tracker = (RecordTracker)this.target;
            String id = (String)this.argument;
            // Nothing happens when there is no current record.
            TrackedRecord current = tracker.currentRecord();
            IdStore store = tracker.deps.idStore;
            if (current != null) {
               // Only an id that differs from the stored one replaces the current record with one
               // that keeps its two values, and notifies listeners with false.
               if (!id.equals(store.getId())) {
                  IdentifiedRecord updated = new IdentifiedRecord(id, current.first(), current.second());
                  tracker.setCurrent(updated);
                  tracker.notifyListeners(updated, false);
               }

               // Refresh runs whenever a current record exists. Its fifth argument repeats the
               // comparison, reading the stored id again after any replacement.
               RecordTracker.refreshWithDefaults(tracker, current.first(), current.second(), false, !id.equals(store.getId()), 4);
            }
            return;
         }
         case 9: {
            ReplayBuffer buffer = (ReplayBuffer)this.target;
            SessionReplayIntegration integration = (SessionReplayIntegration)this.argument;

            try {
               // Any throwable from the migration is logged through the integration's logger and
               // not rethrown, so the runnable ends normally.
               buffer.migrateBufferToQueue();
            } catch (Throwable e) {
               Logs.logFailure("Session Replay migrateBufferToQueue failed: ", e, '.', integration.config.logger);
            }
            return;
         }
         case 10: {
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)this.target;
            CompletionSignal completion = (CompletionSignal)this.argument;

            // completion.signal() runs even when the action throws.
            try {
               action.invoke();
            } finally {
               completion.signal();
            }
            return;
         }
         case 11: {
            ReplayBuffer buffer = (ReplayBuffer)this.target;
            PostHogEvent event = (PostHogEvent)this.argument;
            ActiveReplay replay = buffer.replay;
            // File buffering is used only when a replay exists and its flags enable it. Otherwise
            // the else branch keeps events in memory.
            if (replay != null && replay.integration.getFlags().bufferToFiles) {
               ReplayFileStore store = buffer.fileStore;
               store.getClass();
               // The labeled blocks route the outcome: break written skips the error log after a
               // full write, and break failed jumps to it with the throwable that stopped the
               // write.
               written: {
                  Throwable failure;
                  failed: {
                     String fileName;
                     FileOutputStream stream;
                     try {
                        // Each event gets its own file in the store directory, named by a fresh
                        // random id plus .event.
                        fileName = RandomIds.newId() + ".event";
                        File file = new File(store.directory, fileName);
                        stream = new FileOutputStream(file);
                     } catch (Throwable e) {
                        failure = e;
                        break failed;
                     }

                     try {
                        JsonCodec serializer = store.config.jsonCodec();
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        OutputStreamWriter streamWriter = new OutputStreamWriter(stream, charset);
                        Writer writer = new BufferedWriter(streamWriter, 8192);
                        // Serializes the event through the codec's Gson instance into a UTF-8
                        // writer buffered at 8192 chars. The flush moves the buffered text into
                        // the stream before the close below.
                        serializer.gson.k(event, new EventTypeToken().type, writer);
                        writer.flush();
                     } catch (Throwable e) {
                        // On a serialization error the stream is closed with that error as the
                        // primary one, and the serialization error is what gets logged.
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
                        // The list is changed only while holding store.lock.
                        synchronized(store.lock) {
                           // A name is added here only after both the write and the close succeed,
                           // so a failed file is not listed by this branch.
                           store.fileNames.add(fileName);
                           break written;
                        }
                     } catch (Throwable e) {
                        failure = e;
                     }
                  }

                  // A failed write is only logged. The code below still logs the buffered message
                  // and may start a flush.
                  store.config.logger.log("Could not write replay buffer file: " + failure);
               }

               buffer.config.logger.log("Buffered replay event '" + event.getEvent() + "'. Buffer depth: " + buffer.fileStore.size());
               // The replay is read again here instead of reusing the earlier value.
               ActiveReplay currentReplay = buffer.replay;
               if (currentReplay != null) {
                  SessionReplayIntegration integration = currentReplay.integration;
                  boolean flushing;
                  // flushing is read under integration.lock; a flush is started only when none is
                  // running and the replay is active.
                  synchronized(integration.lock) {
                     flushing = integration.flushing;
                  }

                  // For example, with flushing false and the integration active, a flush of this
                  // buffer starts. If either condition fails, the event just waits in the file
                  // store.
                  if (!flushing && integration.active) {
                     integration.flush(buffer);
                  }
               }
            } else {
               ActiveReplay currentReplay = buffer.replay;
               // The event is held in memory unless a replay exists that is not active, in which
               // case it is dropped.
               if (!(currentReplay != null && !currentReplay.integration.active)) {
                  buffer.memoryEvents.add(event);
               }
            }
            return;
         }
         case 12: {
            PixelResultCallback callback = (PixelResultCallback)this.target;
            byte[] bytes = (byte[])this.argument;
            callback.invoke(bytes);
            return;
         }
         case 13:
            ((ValueReceiver)this.target).receive((ReceivedValue)this.argument);
            return;
         case 14: {
            CaptureProcessingRequest request = (CaptureProcessingRequest)this.target;
            Bitmap bitmap = (Bitmap)this.argument;
            Logger.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.requestId);
            RequestWithCallback callback = request.callback;
            // The aborted flag and the delivery hand-off that follows both run after this thread
            // check.
            ThreadChecks.checkMainThread();
            // Once aborted is set, results are no longer delivered.
            if (!callback.aborted) {
               TakePictureRequest delivery = callback.takePictureRequest;
               // The bitmap is wrapped in a kind-5 runnable and passed to the app's executor, so
               // the app callback runs there rather than on this thread.
               delivery.appExecutor.execute(new ResultDeliveryRunnable(5, delivery, bitmap));
            }

            return;
         }
         case 15: {
            CaptureProcessingRequest request = (CaptureProcessingRequest)this.target;
            ImageProxy image = (ImageProxy)this.argument;
            Logger.debug("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + request.requestId);
            RequestWithCallback callback = request.callback;
            ThreadChecks.checkMainThread();
            if (callback.aborted) {
               // An aborted request still holds the image, so it is closed here to release it
               // rather than being delivered.
               image.close();
               return;
            }

            // The capture future must already be done before the request is marked complete and
            // the image is handed to the app executor.
            Checks.checkState(callback.capture.future.isDone(), "onImageCaptured() must be called before onFinalResult()");
            callback.markComplete();
            TakePictureRequest delivery = callback.takePictureRequest;
            delivery.appExecutor.execute(new ImageDeliveryRunnable(8, delivery, image));
            return;
         }
         case 16: {
            CaptureProcessingRequest request = (CaptureProcessingRequest)this.target;
            ImageCapture.OutputFileResults outputResults = (ImageCapture.OutputFileResults)this.argument;
            Logger.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + request.requestId);
            RequestWithCallback callback = request.callback;
            ThreadChecks.checkMainThread();
            // Same sequence as the image case, except that an aborted request has nothing to
            // release.
            if (!callback.aborted) {
               Checks.checkState(callback.capture.future.isDone(), "onImageCaptured() must be called before onFinalResult()");
               callback.markComplete();
               TakePictureRequest delivery = callback.takePictureRequest;
               delivery.appExecutor.execute(new ResultDeliveryRunnable(6, delivery, outputResults));
            }
            return;
         }
         case 17: {
            CaptureProcessingRequest request = (CaptureProcessingRequest)this.target;
            ImageCaptureException failure = (ImageCaptureException)this.argument;
            // The failure is logged even for an aborted request; only the delivery is skipped.
            Logging.error("ProcessingRequest", "onProcessFailure: request ID = " + request.requestId, failure);
            RequestWithCallback callback = request.callback;
            ThreadChecks.checkMainThread();
            if (!callback.aborted) {
               Checks.checkState(callback.capture.future.isDone(), "onImageCaptured() must be called before onFinalResult()");
               callback.markComplete();
               ThreadChecks.checkMainThread();
               TakePictureRequest delivery = callback.takePictureRequest;
               delivery.appExecutor.execute(new ResultDeliveryRunnable(4, delivery, failure));
            }
            return;
         }
         case 18: {
            ValueListeners owner = (ValueListeners)this.target;
            DeliveredValue value = (DeliveredValue)this.argument;
            // Listeners run while owner.lock is held, so code that changes the list under the same
            // lock cannot interleave with delivery.
            synchronized(owner.lock) {
               for (ValueListener listener : owner.listeners) {
                  listener.onValue(value, false);
               }
            }
            return;
         }
         case 19: {
            ProgressiveMediaPeriod period = (ProgressiveMediaPeriod)this.target;
            SeekMap seekMap = (SeekMap)this.argument;
            // When icyHeaders is set, the given seek map is stored as an UnseekableSeekMap built from
            // Long.MIN_VALUE + 1 instead of itself.
            if (period.icyHeaders == null) {
               period.seekMap = seekMap;
            } else {
               period.seekMap = new UnseekableSeekMap(-9223372036854775807L);
            }

            // The duration always comes from the given seek map, even when the stored one was
            // replaced above.
            period.durationUs = seekMap.getDurationUs();
            boolean unknownDuration;
            // unknownDuration is true only when isLengthKnown is false and the seek map reports
            // Long.MIN_VALUE + 1.
            if (period.isLengthKnown || seekMap.getDurationUs() != -9223372036854775807L) {
               unknownDuration = false;
            } else {
               unknownDuration = true;
            }

            // For example, an unknown length plus a duration of Long.MIN_VALUE + 1 gives isLive
            // true and dataType 7. A known length gives false and 1.
            period.isLive = unknownDuration;
            int mode;
            if (unknownDuration) {
               mode = 7;
            } else {
               mode = 1;
            }

            period.dataType = mode;
            // A prepared period reports the new info to its listener; otherwise preparation may
            // finish now.
            if (period.prepared) {
               period.listener.onSourceInfoRefreshed(period.durationUs, seekMap, unknownDuration);
               return;
            }

            period.maybeFinishPrepare();
            return;
         }
         case 20: {
            VideoRecorder recorder = (VideoRecorder)this.target;
            SourceState newState = (SourceState)this.argument;
            SourceState previousState = recorder.sourceState;
            // The new state is stored before the comparison, so a repeat of the same state only
            // logs.
            recorder.sourceState = newState;
            if (previousState != newState) {
               Logger.debug("Recorder", "Video source has transitioned to state: " + newState);
               // Only a move into ACTIVE_NON_STREAMING or into INACTIVE has an effect; any other
               // new state is just logged.
               if (newState != SourceState.INACTIVE) {
                  if (newState == SourceState.ACTIVE_NON_STREAMING) {
                     Future pendingStop = recorder.sourceNonStreamingTimeout;
                     // cancel(false) returns true only if the pending stop had not yet run, so
                     // notifyEncoderSourceStopped is called at most once for it.
                     if (pendingStop != null && pendingStop.cancel(false)) {
                        EncoderImpl encoder = recorder.videoEncoderImpl;
                        if (encoder != null) {
                           VideoRecorder.notifyEncoderSourceStopped(encoder);
                        }
                     }
                  }
               } else if (recorder.activeSurface == null) {
                  SurfaceRequestHandler pending = recorder.setupVideoTask;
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

                     // The setup task is dropped even when it was already closed.
                     recorder.setupVideoTask = null;
                  }

                  recorder.reset(false);
               } else {
                  // INACTIVE with an active surface marks a reset for the next start and ends a
                  // non-persistent recording with ERROR_SOURCE_INACTIVE. A persistent recording
                  // continues.
                  recorder.needsResetBeforeNextStart = true;
                  RecordingRecord recording = recorder.inProgressRecording;
                  if (recording != null && !recording.persistent) {
                     recorder.finalizeRecording(recording, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE, null);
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
            RecordingRecord recording = (RecordingRecord)this.target;
            RecordEvent recordEvent = (RecordEvent)this.argument;
            recording.eventListener.accept(recordEvent);
            return;
         }
         case 23:
            ((ResourcesCompat.FontCallback)this.target).onFontRetrieved((Typeface)this.argument);
            return;
         case 24:
            SingleLocationRequest.onSingleLocationResult((TSLocationManager)this.target, (SingleLocationResult)this.argument);
            return;
         case 25: {
            WrappedSource source = (WrappedSource)this.target;
            ((SourceWrapperConsumer)((AtomicReference)this.argument).get()).accept(new SourceWrapper(source));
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
         // Any kind outside 0 to 28 lands here and delivers a location event to the callback.
         default:
            TSLocationManager.deliver((TSLocationCallback)this.target, (LocationEvent)this.argument);
            return;
         }
      } catch (Throwable throwable) {
         // Every throwable, checked ones included, leaves run unchanged rather than wrapped.
         // sneakyThrow never returns normally, so the outer throw is never reached.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is,
        // whatever its type.
        throw (T) throwable;
   }

}
