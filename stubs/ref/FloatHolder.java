// Stand-in for the Kotlin runtime's kotlin.jvm.internal.Ref.FloatRef: a float a lambda can change.
package ref;

public final class FloatHolder {
    public float value;
}
