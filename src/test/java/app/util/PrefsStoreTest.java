package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/**
 * The preferences store keeps its values for the next start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    /** A missing or null string reads as "", and a null set leaves the stored one in place. */
    @Test
    public void valuesSurviveARestartAndNullsReadAsEmptyOrKeepTheOldSet() {
        PrefsStore store = PrefsStore.getInstance();
        // Clears the store so values left by other tests cannot hide the "" default.
        store.clearAll();
        assertEquals("", store.getString("tab"));
        store.putString("tab", "books");
        store.putStringSet("seen", Set.of("1", "2"));
        // A null set is ignored, so {"1", "2"} must still be read back after the restart.
        store.putStringSet("seen", null);

        // A restart: the application opens the store again.
        PrefsStore.prefs = null;
        // Both static fields are cleared so getInstance() and initPrefs() open the store again, as
        // an app start does.
        PrefsStore.instance = null;
        PrefsStore.getInstance().initPrefs(RuntimeEnvironment.getApplication());
        PrefsStore again = PrefsStore.getInstance();
        assertEquals("books", again.getString("tab"));
        assertEquals(Set.of("1", "2"), again.getStringSet("seen"));
        again.putString("tab", null);
        assertEquals("", again.getString("tab"));
    }
}
