/*
 * Value object that pairs a client kind with Android client info, giving field-based equality and
 * a matching hash.
 */
package unnamed;

public final class ClientInfoData extends AbstractClientInfo {
    public final ClientKind clientType;
    public final AndroidInfo androidClientInfo;

    public ClientInfoData(ClientKind clientType, AndroidInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any AbstractClientInfo passes this check, and the fields are then read through a
        // ClientInfoData cast; clientType may be null and matches only another null, while
        // androidClientInfo is dereferenced directly, so it must be non-null.
        if (!(obj instanceof AbstractClientInfo)) {
            return false;
        }
        AbstractClientInfo other = (AbstractClientInfo) obj;
        ClientKind type = this.clientType;
        if (type != null ? type.equals(((ClientInfoData) other).clientType) : ((ClientInfoData) other).clientType == null) {
            if (this.androidClientInfo.equals(((ClientInfoData) other).androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        ClientKind type = this.clientType;
        // Mixes the two field hashes with the constant 1000003; a null clientType counts as 0,
        // giving (0 ^ 1000003) * 1000003 ^ androidClientInfo.hashCode().
        return (((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
