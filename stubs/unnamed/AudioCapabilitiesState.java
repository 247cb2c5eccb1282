// Stand-in for Media3's AudioCapabilitiesReceiver (renamed; called SharedState in the first commit): routed device and capabilities.
package unnamed;

import android.content.Context;

import java.util.Objects;
import java.util.function.Consumer;

public class AudioCapabilitiesState {
    public final Context context;
    public final AudioAttributesWrapper attributes;
    public Object current;
    public Object capabilities;
    private final Consumer<Object> listener;

    public AudioCapabilitiesState(Context context, AudioAttributesWrapper attributes, Consumer<Object> listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    /** Stores new capabilities and tells the listener, when they changed. */
    public void update(Object newCapabilities) {
        if (!Objects.equals(newCapabilities, capabilities)) {
            capabilities = newCapabilities;
            listener.accept(newCapabilities);
        }
    }
}
