/*
 * Observable that marks itself changed before each publish, so every call reaches the registered
 * observers.
 */
package app.decor;

import java.util.Observable;

public class ChangeNotifier extends Observable {

    public ChangeNotifier() {
        super();
    }

    public void publish(Object object) {
        this.setChanged();
        this.notifyObservers(object);
    }

}
