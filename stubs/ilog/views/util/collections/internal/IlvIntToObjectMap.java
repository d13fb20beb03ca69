// Small stand-in for the maker's collection library, which is not available here.
// It declares a map from int keys to objects.
package ilog.views.util.collections.internal;

/**
 * A map from int keys to objects.
 */
public interface IlvIntToObjectMap<V>
{
    /**
     * Returns the object of the key, or null when there is none.
     */
    V get(int key);

    /**
     * Sets the object of the key; returns the one it replaces, or null.
     */
    V put(int key, V value);

    /**
     * Returns the number of keys.
     */
    int size();
}
