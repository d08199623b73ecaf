/*
 * Checks that PairedVector keeps one entry per key in insertion order, and that lookups by key and
 * by index agree after puts and removals.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PairedVectorTest {

    @Test
    public void putKeepsKeysInOrderAndReplacesInPlace() {
        PairedVector vector = new PairedVector();
        vector.put("a", "1");
        vector.put("b", "2");
        // A repeated key overwrites the value at its first slot rather than appending, so size
        // stays 2 and index 0 holds 3.
        vector.put("a", "3");
        assertEquals(2, vector.size());
        assertEquals("3", vector.elementAt(0));
        assertEquals("3", vector.valueFor("a"));
        assertEquals("2", vector.valueFor("b"));
        assertNull(vector.valueFor("c"));
    }

    @Test
    public void removeKeyDropsKeyAndValueTogether() {
        PairedVector vector = new PairedVector();
        vector.put("a", "1");
        vector.put("b", "2");
        vector.put("c", "3");
        vector.removeKey("b");
        // Removing an absent key changes nothing, and removing b shifts c down to index 1.
        vector.removeKey("x");
        assertEquals(2, vector.size());
        assertNull(vector.valueFor("b"));
        assertEquals("3", vector.valueFor("c"));
        assertEquals("3", vector.elementAt(1));
    }
}
