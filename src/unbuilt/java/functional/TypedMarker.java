/*
 * Declares an empty generic interface that extends Marker and adds no members.
 */
package functional;

public interface TypedMarker<T> extends Marker {

}
