package lib.core.app.manager;

import app.decor.ChangeNotifier;

import com.quavivan.bind.Book;

/**
 * Publishes user actions to its observers: "a" when the unlock finishes, "c" when a chapter is
 * read (BookDetailsActivity reloads on it).
 */
public class ActionManager extends ChangeNotifier {
    public static volatile ActionManager instance;

    public static ActionManager getInstance() {
        if (instance == null) {
            synchronized (ActionManager.class) {
                if (instance == null) {
                    instance = new ActionManager();
                }
            }
        }
        return instance;
    }

    public void recordAction(String action) {
        // recordAction and perform both just publish the action to the observers.
        publish(action);
    }

    public void perform(String action) {
        publish(action);
    }

    /**
     * Drops every observer; the main screen calls it when it is destroyed.
     */
    public void release() {
        // After this no one hears actions until an observer is added again.
        deleteObservers();
    }

    /**
     * The app's cache directory, which the user screen sizes and clears.
     */
    public String getCachePath() {
        return Book.getInstance().getContext().getCacheDir().getAbsolutePath();
    }
}
