/*
 * Keeps values in this Vector and their keys in a parallel Vector, so a key and its value always
 * share one index. put, valueFor and removeKey find that index with indexOf, which compares keys
 * by equals.
 */
import java.util.Vector;

public final class PairedVector extends Vector
{
    private Vector keys;

    public PairedVector()
    {
        keys = new Vector();
    }

    public final void put(Object key, Object value)
    {
        int index;

        // An existing key keeps its slot and gets the new value; a new key appends to both
        // vectors.
        if ((index = keys.indexOf(key)) >= 0)
        {
            keys.setElementAt(key, index);
            setElementAt(value, index);
        }
        else
        {
            keys.addElement(key);
            addElement(value);
        }
    }

    public final Object valueFor(Object key)
    {
        int index;

        if ((index = keys.indexOf(key)) >= 0)
            return elementAt(index);
        else
            return null;
    }

        public final void removeKey(Object key){
                int index;
                // Removing at the same index from both vectors keeps them aligned.
                if ((index = keys.indexOf(key)) >= 0){
                        keys.removeElementAt(index);
                        removeElementAt(index);
                }
        }
}
