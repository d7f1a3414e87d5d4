package lib.common.core.config.manager;

import app.util.KeyValueStore;

/**
 * Counts the clicks on each reward task, by task title, in KeyValueStore.
 */
public class TaskClickManager {
    public static volatile TaskClickManager instance;

    public static TaskClickManager getInstance() {
        if (instance == null) {
            synchronized (TaskClickManager.class) {
                if (instance == null) {
                    instance = new TaskClickManager();
                }
            }
        }
        return instance;
    }

    public void recordClick(String title) {
        // The title is the key, so two tasks with the same title share one count.
        String key = "task_click_" + title;
        KeyValueStore.getInstance().putInt2(key, KeyValueStore.getInstance().getInt2(key) + 1);
    }
}
