// Stand-in for Media3's DefaultAudioSink (renamed): its audio capabilities receiver.
package unnamed;

public class AudioSinkImpl {
    public AudioCapabilitiesState capabilitiesState;
}
