// Small stand-in for the maker's collection library, which is not available here.
// It maps int keys to objects in a hash table.
package ilog.views.util.collections.internal;

import java.util.HashMap;

/**
 * An int to object map over a hash table.
 */
public class IlvIntToObjectHashMap<V> implements IlvIntToObjectMap<V>
{
    private final HashMap<Integer, V> map = new HashMap<Integer, V>();

    public V get(int key)
    {
        return map.get(key);
    }

    public V put(int key, V value)
    {
        return map.put(key, value);
    }

    public int size()
    {
        return map.size();
    }
}
