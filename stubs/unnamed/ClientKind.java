// Stand-in for a renamed datatransport CCT enum (ClientInfo.ClientType).
package unnamed;

public enum ClientKind {
    UNKNOWN,
    ANDROID_FIREBASE
}
