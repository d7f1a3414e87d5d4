/*
 * Shows one fragment of a fixed list inside a container by hiding all the others. The constructor
 * adds every fragment hidden, each in its own transaction, and then shows index 0. setCurrentIndex
 * commits one show or hide transaction per fragment and records the index that getCurrentFragment
 * reads.
 */
package tabindicator.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    public ArrayList<Fragment> fragments;
    public int currentIndex;
    public FragmentManager fragmentManager;
    public int containerId;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId,
                            ArrayList<Fragment> fragments){
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;

        initFragments();
    }

    private void initFragments() {
        for(Fragment fragment : fragments) {
            fragmentManager
                    .beginTransaction()
                    .add(containerId, fragment)
                    .hide(fragment)
                    .commit();
        }
        // The list must not be empty, or getCurrentFragment indexes an empty list.
        setCurrentIndex(0);
    }

    public Fragment getCurrentFragment(){
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    /**
     * The index must lie within the list; one outside it hides every fragment and is still stored,
     * so a later getCurrentFragment throws.
     */
    public void setCurrentIndex(int index) {
        for(int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            Fragment fragment = fragments.get(i);

            if(i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }

        this.currentIndex = index;
    }
}
