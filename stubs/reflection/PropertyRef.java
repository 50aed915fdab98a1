// Stand-in for the Kotlin runtime's property reference (kotlin.reflect.KProperty): names a property.
package reflection;

public final class PropertyRef {
    public final String name;

    public PropertyRef(String name) {
        this.name = name;
    }
}
