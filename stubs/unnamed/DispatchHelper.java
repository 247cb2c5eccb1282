// Stand-in for a renamed merged lambda class; kind 16 is PostHog's number policy for untyped JSON numbers.
package unnamed;

import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;
import com.posthog.internal.GsonNumberPolicy;

import java.io.IOException;

public final class DispatchHelper implements ToNumberStrategy {
    public final int kind;

    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public Number readNumber(JsonReader in) throws IOException {
        if (kind != 16) {
            throw new UnsupportedOperationException("kind " + kind);
        }
        return new GsonNumberPolicy().readNumber(in);
    }
}
