package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: the key-value store the profile, unlock counters and chapter locks live in.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void missingKeysReadAsDefaultsAndWrittenValuesAreSharedAndRemovable() {
        KeyValueStore store = KeyValueStore.getInstance().clear();
        // UserAccount reads null as "not generated yet", chapter locks read false, counters 0.
        assertNull(store.getString2("name"));
        assertFalse(store.getBoolean2("lock_1_2"));
        assertEquals(0, store.getInt2("current"));

        store.putString2("name", "Quiet Owl").putBoolean2("lock_1_2", true).putInt2("current", 3);
        KeyValueStore other = new KeyValueStore();
        assertEquals("Quiet Owl", other.getString2("name"));
        assertTrue(other.getBoolean2("lock_1_2"));
        assertEquals(3, other.getInt2("current"));

        other.remove("name");
        assertFalse(store.hasKey("name"));
        store.clear();
        assertEquals(0, other.getInt2("current"));
    }
}
