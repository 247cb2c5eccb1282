/*
 * Immutable value holder that pairs a list of capture configurations with a capture mode, a flash
 * type and a CaptureResult, giving field-by-field equality, a hash built from the same fields and
 * a readable string form.
 */
package unnamed;

import java.util.ArrayList;

public final class CaptureRequest {
   public final ArrayList captureConfigs;
   public final int captureMode;
   public final int flashType;
   public final CaptureResult result;

   /**
    * The list reference is stored as given, not copied, so later changes to that ArrayList show
    * through captureConfigs and change what equals and hashCode see.
    */
   public CaptureRequest(ArrayList captures, int captureMode, int flashType, CaptureResult result) {
      this.captureConfigs = captures;
      this.captureMode = captureMode;
      this.flashType = flashType;
      this.result = result;
   }

   /**
    * Value equality over all four fields. The result is compared through EqualityUtils.areEqual, and
    * the other fields are compared directly.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof CaptureRequest) {
            CaptureRequest that = (CaptureRequest)other;
            if (this.captureConfigs.equals(that.captureConfigs)
               && this.captureMode == that.captureMode
               && this.flashType == that.flashType
               && EqualityUtils.areEqual(this.result, that.result)) {
               return true;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      // The configs hash is multiplied by 31 and folded with mode and then flash through
      // HashUtils.combine, each call given 31; the result's hash is added at the end.
      int configsHash = this.captureConfigs.hashCode();
      int mode = this.captureMode;
      int flash = this.flashType;
      return this.result.hashCode() + HashUtils.combine(flash, HashUtils.combine(mode, configsHash * 31, 31), 31);
   }

   public String toString() {
      // Produces text such as CaptureRequest(captureConfigs=[...], captureMode=1, flashType=0,
      // result=...), using each field's own string form.
      StringBuilder builder = new StringBuilder("CaptureRequest(captureConfigs=");
      builder.append(this.captureConfigs);
      builder.append(", captureMode=");
      builder.append(this.captureMode);
      builder.append(", flashType=");
      builder.append(this.flashType);
      builder.append(", result=");
      builder.append(this.result);
      builder.append(')');
      return builder.toString();
   }
}
