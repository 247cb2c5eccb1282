// Stand-in for a renamed AndroidX fragment transaction (BackStackRecord): one add, run by its manager.
package unnamed;

import androidx.fragment.app.Fragment;

public class BackStackTransaction {
    public final SupportFragmentManager manager;
    public boolean addToBackStack;
    public int containerId;
    public Fragment fragment;
    public String tag;

    public BackStackTransaction(SupportFragmentManager manager) {
        this.manager = manager;
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
    }
}
