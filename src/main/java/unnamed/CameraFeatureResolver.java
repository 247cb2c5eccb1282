/*
 * Bundles several capture and media callbacks that mostly do nothing or return fixed values: empty
 * response bytes, 1 from initializers, true from stop, -1 from read. It also hosts static helpers.
 * selectResolution classifies a surface size against per-format reference sizes, and create builds
 * the SurfaceSpec. resolveFeatureGroup validates use cases and features before delegating to a
 * DefaultFeatureGroupResolver. open sets a shared clock offset in ClockOffsetStore once. In the
 * code here, the mode field only changes toString.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class CameraFeatureResolver implements TimeSource, StreamLifecycle, ScrollListener, FrameProcessor, PositionReader, IdleAware {
    public final int mode;

    @Override
    public String toString() {
        // Only mode 8 has a fixed label; every other mode falls back to the default object string.
        switch (this.mode) {
            case 8:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    @Override
    public byte[] process(long player, long buffer, long size, byte[] pixels, int width, int height, int stride, int formatLength) {
        return EmptyResponses.get().toByteArray();
    }

    @Override
    public void close(long player, long sessionStart, long sessionEnd, long variationStart, long variationEnd) {
    }

    @Override
    public void release() {
    }

    @Override
    public long read(MediaInput input) {
        return -1L;
    }

    @Override
    public byte[] processYuvFrame(long ptr, long timestamp, ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane, int yStride, int uStride, int vStride, int uPixelStride, int vPixelStride, int format) {
        return EmptyResponses.get().toByteArray();
    }

    @Override
    public long initialize(byte[] data, long ptr, long timestamp, long pixelCount, long format, long width) {
        return 1L;
    }

    @Override
    public boolean stop(long handle) {
        return true;
    }

    @Override
    public long initializeFrameManager() {
        return 1L;
    }

    public CameraFeatureResolver(int mode) {
        this.mode = mode;
    }

    public CameraFeatureResolver(Context context) {
        // The context is not stored; this constructor always sets mode 20.
        this.mode = 20;
    }

    @Override
    public long initializeIsolationCallback() {
        return 1L;
    }

    public static SurfaceSpec selectResolution(int format, Size size, SizeDefinition sizeDefinition, int sizeMode, SizeSource source, StreamUsage usage) {
        LinkedHashMap maximumSizes = sizeDefinition.maximumSizes;
        Objects.requireNonNull(size);
        Objects.requireNonNull(source);
        Objects.requireNonNull(usage);
        // A format with no entry in FORMAT_TYPES is treated as PRIV.
        SurfaceType type = (SurfaceType) SurfaceSpec.FORMAT_TYPES.get(format);
        if (type == null) {
            type = SurfaceType.PRIV;
        }
        // The class stays NOT_SUPPORT unless a branch below matches, and the spec is still built
        // with it.
        SurfaceSizeClass sizeClass = SurfaceSizeClass.NOT_SUPPORT;
        Size defaultSize = SizeUtils.DEFAULT_SIZE;
        int width = size.getWidth();
        // Sizes are compared by pixel area, not by each dimension. For example, 1280x720 gives
        // 921600, and any reference size with an area of at least that accepts it.
        int area = size.getHeight() * width;
        // sizeMode 1 only distinguishes the 720p and 1440p classes, using reference sizes looked
        // up by format. A size larger than both stays NOT_SUPPORT.
        if (sizeMode == 1) {
            if (area <= SizeUtils.getArea((Size) sizeDefinition.s720pSizes.get(format))) {
                sizeClass = SurfaceSizeClass.S720P_16_9;
            } else if (area <= SizeUtils.getArea((Size) sizeDefinition.s1440pSizes.get(format))) {
                sizeClass = SurfaceSizeClass.S1440P_4_3;
            }
        } else if (source == SizeSource.FEATURE_COMBINATION_TABLE) {
            Size maximumSize = (Size) maximumSizes.get(format);
            for (SurfaceSizeClass candidate : SurfaceSpec.EXACT_SIZES) {
                if (size.equals(candidate.getSize())) {
                    sizeClass = candidate;
                    break;
                }
            }
            if (sizeClass == SurfaceSizeClass.NOT_SUPPORT && size.equals(maximumSize)) {
                sizeClass = SurfaceSizeClass.MAXIMUM;
            }
        } else if (area <= SizeUtils.getArea(sizeDefinition.vgaSize)) {
            sizeClass = SurfaceSizeClass.VGA;
        } else {
            Size previewSize = sizeDefinition.previewSize;
            if (area <= previewSize.getHeight() * previewSize.getWidth()) {
                sizeClass = SurfaceSizeClass.PREVIEW;
            } else {
                Size recordSize = sizeDefinition.recordSize;
                if (area <= recordSize.getHeight() * recordSize.getWidth()) {
                    sizeClass = SurfaceSizeClass.RECORD;
                } else {
                    Size maximumSize = (Size) maximumSizes.get(format);
                    Size ultraMaximumSize = (Size) sizeDefinition.ultraMaximumSizes.get(format);
                    // A format without a recorded maximum size counts as within the maximum.
                    boolean withinMaximum = maximumSize == null || area <= maximumSize.getHeight() * maximumSize.getWidth();
                    // Mode 2 skips the maximum class and only considers the ultra maximum size
                    if (withinMaximum && sizeMode != 2) {
                        sizeClass = SurfaceSizeClass.MAXIMUM;
                        return create(type, sizeClass, usage);
                    }
                    // Reached when the area exceeds the maximum or sizeMode is 2. The result is
                    // ULTRA_MAXIMUM only if the format has an ultra maximum size that covers the
                    // area, otherwise NOT_SUPPORT.
                    if (ultraMaximumSize != null && area <= ultraMaximumSize.getHeight() * ultraMaximumSize.getWidth()) {
                        sizeClass = SurfaceSizeClass.ULTRA_MAXIMUM;
                    }
                }
            }
        }
        return create(type, sizeClass, usage);
    }

    /**
     * Builds a path holding a single straight segment from the first point to the second.
     */
    public static Path createPath(float x, float y, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(x2, y2);
        return path;
    }

    @Override
    public void waitUntilIdle(long frameManager) {
    }

    @Override
    public void reset() {
    }

    /**
     * Uses SurfaceSpec.DEFAULT_USAGE as the stream usage.
     */
    public static SurfaceSpec createDefault(SurfaceType type, SurfaceSizeClass sizeClass) {
        return create(type, sizeClass, SurfaceSpec.DEFAULT_USAGE);
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void onScrollLimit(int xOffset, int yOffset, int scrollSpeed, boolean horizontalScroll) {
    }

    /**
     * All three parts are null-checked before the spec is built, so a null argument fails here
     * rather than later.
     */
    public static SurfaceSpec create(SurfaceType type, SurfaceSizeClass sizeClass, StreamUsage usage) {
        Objects.requireNonNull(type);
        Objects.requireNonNull(sizeClass);
        Objects.requireNonNull(usage);
        return new SurfaceSpec(type, sizeClass, usage);
    }

    @Override
    public long elapsedRealtimeUs() {
        // Converts nanoseconds to microseconds by integer division, dropping the sub-microsecond
        // remainder.
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    @Override
    public void startSeek(long position) {
    }

    @Override
    public void start(long handle) {
    }

    @Override
    public SeekIndex createSeekMap() {
        return new FixedSeekTable(-9223372036854775807L);
    }

    @Override
    public long initializeResultsCallback() {
        return 1L;
    }

    /**
     * Returns null without resolving when there are no required and no preferred features. The
     * checks then run in a fixed order, and the first failure stops the later steps: use cases
     * with an UNDEFINED category, then required features, then the filtering of preferred features
     * before the resolver runs.
     */
    public static ResolvedFeatureGroup resolveFeatureGroup(CameraDescriptor cameraInfo, FeatureSessionConfig sessionConfig) {
        DefaultFeatureGroupResolver resolver = new DefaultFeatureGroupResolver(cameraInfo);
        List preferredFeatures = (List) sessionConfig.preferredFeatures;
        Logger.debug("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", lensFacing = " + cameraInfo.getLensFacing());
        Set requiredFeatures = (Set) sessionConfig.requiredFeatures;
        if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
            return null;
        }
        List useCases = (List) sessionConfig.useCases;
        if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
            Checks.fail("Must have at least one required or preferred feature");
            return null;
        }
        Object result = null;
        Iterator it = useCases.iterator();
        while (it.hasNext()) {
            SessionUseCase useCase = (SessionUseCase) it.next();
            if (UseCaseCategories.of(useCase) == UseCaseCategory.UNDEFINED) {
                result = new UseCaseUnsupported(useCase);
                break;
            }
        }
        // Each required feature is checked against the use cases, and the first one reported
        // missing becomes the result.
        if (result == null) {
            Iterator it2 = requiredFeatures.iterator();
            while (it2.hasNext()) {
                FeatureMissing missing = DefaultFeatureGroupResolver.checkRequirement((GroupFeature) it2.next(), useCases);
                if (missing != null) {
                    result = missing;
                    break;
                }
            }
        }
        // A preferred feature that is missing for the use cases is logged and dropped rather than
        // failing the call. Only the remaining features reach resolver.resolve, in their original
        // order.
        if (result == null) {
            ArrayList arrayList = new ArrayList();
            Iterator it3 = preferredFeatures.iterator();
            while (it3.hasNext()) {
                Object feature = it3.next();
                FeatureMissing missing = DefaultFeatureGroupResolver.checkRequirement((GroupFeature) feature, useCases);
                if (missing != null) {
                    Logger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filtered out preferred feature due to " + missing);
                } else {
                    missing = null;
                }
                if (missing == null) {
                    arrayList.add(feature);
                }
            }
            Logger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = " + arrayList);
            result = resolver.resolve(sessionConfig, arrayList, 0, EmptyItems.INSTANCE);
        }
        // The result type decides the outcome. A resolved group is returned, an unsupported use
        // case or missing feature throws IllegalArgumentException, and an unsupported feature
        // group goes to Checks.fail.
        if (result instanceof FeatureGroupResolved) {
            ResolvedFeatureGroup group = ((FeatureGroupResolved) result).group;
            Logger.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = " + group);
            return group;
        }
        if (!(result instanceof FeatureGroupUnsupported)) {
            if (result instanceof UseCaseUnsupported) {
                throw new IllegalArgumentException(((UseCaseUnsupported) result).useCase + " is not supported");
            }
            if (result instanceof FeatureMissing) {
                FeatureMissing missing = (FeatureMissing) result;
                throw new IllegalArgumentException(missing.feature + " must be added for " + missing.requiredBy);
            }
            ExitInfoUtils.unreachable();
            return null;
        }
        Checks.fail("Feature group is not supported");
        return null;
    }

    @Override
    public long nanoTimeUs() {
        return System.nanoTime() / 1000L;
    }

    @Override
    public long initializeFrameBufferReleaseCallback(long player) {
        return 1L;
    }

    /**
     * initLock is held for the whole method, so concurrent callers cannot both compute the offset.
     * A later caller sees initialized as true under stateLock and returns early. The offset and
     * the flag are written together under stateLock.
     */
    @Override
    public void open() {
        synchronized (ClockOffsetStore.initLock) {
            Object stateLock = ClockOffsetStore.stateLock;
            synchronized (stateLock) {
                if (ClockOffsetStore.initialized) {
                    return;
                }
            }
            // The offset is computed outside the state lock
            long offset = ClockOffsetStore.computeOffset();
            synchronized (stateLock) {
                SystemClock.elapsedRealtime();
                ClockOffsetStore.offset = offset;
                ClockOffsetStore.initialized = true;
            }
        }
    }

    @Override
    public void onScrollProgress(int v, int t, int dx, int dy) {
    }

    @Override
    public byte[] processBitmap(long ptr, long timestamp, Bitmap bitmap, int width, int height, int rotation, int format) {
        return EmptyResponses.get().toByteArray();
    }
}
