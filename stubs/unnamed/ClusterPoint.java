// Stand-in for a renamed android-maps-utils interface (PointQuadTree.Item): an item with a projected point.
package unnamed;

public interface ClusterPoint {
    ProjectedPoint getPoint();
}
