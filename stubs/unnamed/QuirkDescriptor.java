// Stand-in for a renamed CameraX internal (a quirk's descriptor): names the quirk class it describes.
package unnamed;

public final class QuirkDescriptor {
    public final Class quirkClass;

    public QuirkDescriptor(Class quirkClass) {
        this.quirkClass = quirkClass;
    }
}
