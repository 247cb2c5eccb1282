package unnamed;

public final class LatLngPoint implements GeoValue {

    public final float latitude;
    public final float longitude;

    public LatLngPoint(float latitude, float longitude) {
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
        int i = 31 * (Float.hashCode(latitude) + 527);
        return Float.hashCode(longitude) + i;
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }
}
