// Stand-in for kotlin-stdlib's KClass: a class reference equal for the same Java class.
package unnamed;

public final class ClassRef {
    public final Class jClass;

    public ClassRef(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassRef && ((ClassRef) other).jClass == jClass;
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }
}
