package app.reader.core.base;

/**
 * Base MVP interfaces: MvpView for the screens, BaseView for the presenters that drive them.
 */
public interface MvpContract {

    interface MvpView {
        /**
         * Each view reads errorNo itself; -2 is a network failure for the book list and the end of
         * the data for a paged list.
         */
        void showErrorView(int errorNo, String msg);
    }

    interface BaseView<T> {
        /**
         * Named BaseView but taken by presenters: attachView hands them the screen of type T.
         */
        void attachView(T view);
    }
}
