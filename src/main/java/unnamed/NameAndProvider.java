package unnamed;

public final class NameAndProvider {
    public final String name;
    public final LocationInputData provider;

    public NameAndProvider(String str, LocationInputData locationInputData) {
        // Rejects a null provider; name may still be null.
        locationInputData.getClass();
        this.name = str;
        this.provider = locationInputData;
    }
}
