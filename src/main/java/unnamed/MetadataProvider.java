/*
 * An Observer that also supplies CaptureMetadata on request.
 */
package unnamed;

public interface MetadataProvider extends Observer {
   CaptureMetadata getMetadata();
}
