/*
 * An empty final class with no members or behaviour.
 */
package app.calvivel;

public final class Marker {}
