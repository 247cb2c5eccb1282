/*
 * Immutable pair of a name and an androidx.work Data object; a null Data throws at construction,
 * while a null name is accepted.
 */
package unnamed;

import androidx.work.Data;

public final class NameAndProvider {
    public final String name;
    public final Data provider;

    public NameAndProvider(String str, Data locationInputData) {
        locationInputData.getClass();
        this.name = str;
        this.provider = locationInputData;
    }
}
