// Stand-in for PostHog's cached identity token (renamed).
package unnamed;

public final class IdentityToken {
    public final String token;
    public final String instanceId;
    public final String identity;

    public IdentityToken(String token, String instanceId, String identity) {
        this.token = token;
        this.instanceId = instanceId;
        this.identity = identity;
    }
}
