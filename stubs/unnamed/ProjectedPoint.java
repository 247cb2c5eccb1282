// Stand-in for a renamed android-maps-utils type (geometry.Point): a projected x/y point.
package unnamed;

public final class ProjectedPoint {
    public final double x;
    public final double y;

    public ProjectedPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
