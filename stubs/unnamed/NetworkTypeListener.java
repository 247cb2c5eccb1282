// Stand-in for Media3's bandwidth meter network-type listener (renamed): the estimator it updates.
package unnamed;

public class NetworkTypeListener {
    public final BandwidthEstimator estimator;

    public NetworkTypeListener(BandwidthEstimator estimator) {
        this.estimator = estimator;
    }
}
