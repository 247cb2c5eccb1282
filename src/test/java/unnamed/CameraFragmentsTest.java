/*
 * Exercises camera and audio helpers through Robolectric: equality, hash and text forms of value
 * classes, a capture listener feeding low-light boost state into its controller, resolution
 * classification against one fixed size table, feature-group resolution with its exact error
 * messages, and audio route ordering and configuration. Each test builds its inputs by setting
 * fields directly. The tests therefore depend on those fields staying accessible and on the exact
 * enum values and messages the code returns.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentsTest {
    @Test
    public void captureValuesCompareByTheirFields() {
        ArrayList configs = new ArrayList(Arrays.asList("a"));
        CaptureResult result = new CaptureResult();
        CaptureRequest request = new CaptureRequest(configs, 1, 0, result);
        // A copy of the list, not the same instance, shows that equality compares the list's
        // contents.
        CaptureRequest same = new CaptureRequest(new ArrayList(configs), 1, 0, result);
        assertEquals(request, same);
        assertEquals(request.hashCode(), same.hashCode());
        // The expected hash folds the four constructor arguments in order with multiplier 31. With
        // list hash h and result hash r this is ((h*31+1)*31+0)*31+r.
        assertEquals(((configs.hashCode() * 31 + 1) * 31 + 0) * 31 + result.hashCode(), request.hashCode());
        assertNotEquals(request, new CaptureRequest(configs, 2, 0, result));
        assertEquals(new RendererAudioFormat(16, 48000, 2, "pcm").hashCode(), new RendererAudioFormat(16, 48000, 2, "pcm").hashCode());
        assertEquals("RendererAudioFormat(bitsPerSample=16, sampleRate=48000, numberOfChannels=2, commonFormat=pcm)", new RendererAudioFormat(16, 48000, 2, "pcm").toString());
        // The flag false selects the New label in the text form.
        assertEquals("Empty{New}", new EmptyState(false).toString());
        CameraThreadExecutor executor = new CameraThreadExecutor(new Handler(Looper.getMainLooper()));
        assertEquals(new ThreadConfig(executor, 0), new ThreadConfig(executor, 0));
        // With 8 as the second argument, no default camera executor is kept. With 0 in the line
        // above, two configs built from the same executor compare equal.
        assertNull(new ThreadConfig(executor, 8).defaultCameraExecutor);
        Camera camera = new Camera();
        SessionToken token = new SessionToken();
        assertEquals(new CameraSuccess(camera, token), new CameraSuccess(camera, token));
        // Two fresh SessionToken objects do not compare equal, so successes built from them differ
        // even though they share the camera.
        assertNotEquals(new CameraSuccess(camera, new SessionToken()), new CameraSuccess(camera, new SessionToken()));
    }

    @Test
    public void lowLightBoostStateReachesTheController() {
        LowLightBoostController controller = new LowLightBoostController();
        controller.session = new CameraSession();
        controller.enabled = true;
        // -1 differs from both values the listener reports, so each assertion below proves that an
        // update happened.
        controller.state = -1;
        CaptureMetadata metadata = new CaptureMetadata();
        // The listener reads CONTROL_LOW_LIGHT_BOOST_STATE from this map. The second callback sees
        // the 0 written later.
        metadata.values.put(android.hardware.camera2.CaptureResult.CONTROL_LOW_LIGHT_BOOST_STATE, 1);
        new LowLightBoostListener(controller).onCaptureCompleted(controller.session, 1, new CaptureResultHolder(metadata));
        assertEquals(1, controller.state);
        metadata.values.put(android.hardware.camera2.CaptureResult.CONTROL_LOW_LIGHT_BOOST_STATE, 0);
        new LowLightBoostListener(controller).onCaptureCompleted(controller.session, 2, new CaptureResultHolder(metadata));
        assertEquals(0, controller.state);
    }

    /**
     * Resolves a JPEG stream of the given size against one fixed size table and returns its size
     * class. Every call must also yield the JPEG surface type.
     */
    static SurfaceSizeClass classify(int width, int height, int sizeMode, SizeSource source) {
        SizeDefinition sizes = new SizeDefinition();
        sizes.vgaSize = new Size(640, 480);
        sizes.previewSize = new Size(1920, 1080);
        sizes.recordSize = new Size(3840, 2160);
        // The per-format tables are keyed by image format, so only these JPEG entries take part in
        // the lookups.
        sizes.maximumSizes.put(ImageFormat.JPEG, new Size(4000, 3000));
        sizes.ultraMaximumSizes.put(ImageFormat.JPEG, new Size(8000, 6000));
        sizes.s720pSizes.put(ImageFormat.JPEG, new Size(1280, 720));
        sizes.s1440pSizes.put(ImageFormat.JPEG, new Size(1920, 1440));
        SurfaceSpec spec = CameraFeatureResolver.selectResolution(ImageFormat.JPEG, new Size(width, height), sizes, sizeMode, source, StreamUsage.DEFAULT);
        assertEquals(SurfaceType.JPEG, spec.type);
        return spec.sizeClass;
    }

    @Test
    public void sizesAreClassifiedByAreaOrExactSize() {
        SizeSource tables = SizeSource.CAPTURE_SESSION_TABLES;
        assertEquals(SurfaceSizeClass.VGA, classify(640, 480, 0, tables));
        // 1280x720 is not an exact table size. Its area of 921,600 lies above VGA's 307,200 and
        // within preview's 2,073,600, so it is classed PREVIEW.
        assertEquals(SurfaceSizeClass.PREVIEW, classify(1280, 720, 0, tables));
        assertEquals(SurfaceSizeClass.RECORD, classify(3840, 2160, 0, tables));
        assertEquals(SurfaceSizeClass.MAXIMUM, classify(4000, 3000, 0, tables));
        // The same 4000x3000 size becomes ULTRA_MAXIMUM under size mode 2, where mode 0 gave
        // MAXIMUM.
        assertEquals(SurfaceSizeClass.ULTRA_MAXIMUM, classify(4000, 3000, 2, tables));
        // 9000x9000 is larger than every size in the table, so it gets NOT_SUPPORT.
        assertEquals(SurfaceSizeClass.NOT_SUPPORT, classify(9000, 9000, 0, tables));
        // Under size mode 1, 1600x1200 is classed S1440P_4_3 even though it is smaller than the
        // 1920x1440 entry.
        assertEquals(SurfaceSizeClass.S1440P_4_3, classify(1600, 1200, 1, tables));
        // Switching the size source to the feature-combination table gives 1920x1080 the class
        // S1080P_16_9, while 4000x3000 stays MAXIMUM.
        assertEquals(SurfaceSizeClass.S1080P_16_9, classify(1920, 1080, 0, SizeSource.FEATURE_COMBINATION_TABLE));
        assertEquals(SurfaceSizeClass.MAXIMUM, classify(4000, 3000, 0, SizeSource.FEATURE_COMBINATION_TABLE));
        assertEquals(SurfaceType.PRIV, CameraFeatureResolver.createDefault(SurfaceType.PRIV, SurfaceSizeClass.VGA).type);
    }

    @Test
    public void featureGroupsKeepSupportedPreferredFeaturesAndRejectMissingUseCases() {
        // HDR and FPS_60 carry no use-case category, while stabilization is tied to PREVIEW. The
        // first failure case below relies on that link.
        GroupFeature hdr = new GroupFeature("HDR", null);
        GroupFeature fps60 = new GroupFeature("FPS_60", null);
        GroupFeature stabilization = new GroupFeature("PREVIEW_STABILIZATION", UseCaseCategory.PREVIEW);
        // The camera supports HDR and stabilization but not FPS_60, so a 60 fps request can only
        // be dropped or rejected.
        CameraDescriptor camera = new CameraDescriptor(1, new HashSet(Arrays.asList(hdr, stabilization)));
        List preview = Arrays.asList(new SessionUseCase("Preview", UseCaseCategory.PREVIEW));
        List capture = Arrays.asList(new SessionUseCase("ImageCapture", UseCaseCategory.IMAGE_CAPTURE));
        // With neither required nor preferred features, the resolver returns null rather than an
        // empty group.
        assertNull(CameraFeatureResolver.resolveFeatureGroup(camera, new FeatureSessionConfig(preview, Collections.emptySet(), Collections.emptyList())));
        // Required HDR is kept, preferred FPS_60 is dropped as unsupported and preferred
        // stabilization is kept. The result is {HDR, stabilization}.
        ResolvedFeatureGroup group = CameraFeatureResolver.resolveFeatureGroup(camera, new FeatureSessionConfig(preview, Collections.singleton(hdr), Arrays.asList(fps60, stabilization)));
        assertEquals(new HashSet(Arrays.asList(hdr, stabilization)), group.features);
        // Each row pairs a bad config with the exact IllegalArgumentException message expected.
        // The rows are: stabilization without a preview use case, a use case with no category, and
        // a required feature the camera lacks.
        for (Object[] bad : new Object[][]{
                {new FeatureSessionConfig(capture, Collections.singleton(stabilization), Collections.emptyList()), "PREVIEW must be added for PREVIEW_STABILIZATION"},
                {new FeatureSessionConfig(Arrays.asList(new SessionUseCase("Analysis", null)), Collections.singleton(hdr), Collections.emptyList()), "Analysis is not supported"},
                {new FeatureSessionConfig(preview, Collections.singleton(fps60), Collections.emptyList()), "Feature group is not supported"}}) {
            try {
                CameraFeatureResolver.resolveFeatureGroup(camera, (FeatureSessionConfig) bad[0]);
                fail();
            } catch (IllegalArgumentException expected) {
                assertEquals(bad[1], expected.getMessage());
            }
        }
    }

    @Test
    public void audioSwitchOrdersRoutesAndAppliesItsConfig() {
        AudioSwitchController controller = new AudioSwitchController(RuntimeEnvironment.getApplication());
        try {
            // The default order puts the speaker ahead of the earpiece. Clearing speakerOn swaps
            // those two, and setting speakerFirst moves the speaker to the front.
            assertEquals(Arrays.asList(BluetoothRoute.class, WiredRoute.class, SpeakerRoute.class, EarpieceRoute.class), controller.createRouteOrder().devices);
            controller.speakerOn = false;
            assertEquals(Arrays.asList(BluetoothRoute.class, WiredRoute.class, EarpieceRoute.class, SpeakerRoute.class), controller.createRouteOrder().devices);
            controller.speakerFirst = true;
            assertEquals(Arrays.asList(SpeakerRoute.class, BluetoothRoute.class, WiredRoute.class, EarpieceRoute.class), controller.createRouteOrder().devices);
            controller.forceRoute = true;
            controller.deviceManager = new AudioDeviceManager();
            // apply writes the config from createConfig into the device manager. With forceRoute
            // set, the manager must end with focus handling and forced routing on, a Bluetooth
            // priority of 3 and a speaker priority of 2.
            AudioSwitchController.apply(controller.deviceManager, controller.createConfig());
            assertTrue(controller.deviceManager.handleFocus && controller.deviceManager.forceRoute);
            assertEquals(3, controller.deviceManager.settings.bluetoothPriority);
            assertEquals(2, controller.deviceManager.settings.speakerPriority);
        } finally {
            // The controller owns a handler thread, which is quit in finally so it does not
            // outlive the test when an assertion fails.
            controller.handlerThread.quitSafely();
        }
    }
}
