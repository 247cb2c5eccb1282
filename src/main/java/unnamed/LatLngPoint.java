/*
 * Holds an immutable latitude and longitude pair, range-checked on construction, with value
 * equality and a hash code consistent with it.
 */
package unnamed;

public final class LatLngPoint implements GeoValue {

    public final float latitude;
    public final float longitude;

    public LatLngPoint(float latitude, float longitude) {
        // Latitude must lie in [-90, 90] and longitude in [-180, 180], bounds included;
        // ArgumentChecks.check receives the result together with the message.
        ArgumentChecks.check(latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f, "Invalid latitude or longitude");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (other == null || LatLngPoint.class != other.getClass()) {
            return false;
        }

        LatLngPoint that = (LatLngPoint) other;

        if (latitude != that.latitude) return false;
        return longitude == that.longitude;
    }

    @Override
    public final int hashCode() {
        // Adding 0.0f turns -0.0f into 0.0f, which equals() holds equal to it.
        int i = 31 * (Float.hashCode(latitude + 0.0f) + 527);
        return Float.hashCode(longitude + 0.0f) + i;
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }
}
