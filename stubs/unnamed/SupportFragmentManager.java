// Stand-in for a renamed AndroidX FragmentManager: the activity's real manager, with the one-action commit that is package-private there.
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportFragmentManager {
    public final FragmentManager fragments;

    public SupportFragmentManager(FragmentManager fragments) {
        this.fragments = fragments;
    }

    public Fragment findFragmentByTag(String tag) {
        return fragments.findFragmentByTag(tag);
    }

    public void execSingleAction(BackStackTransaction transaction, boolean allowStateLoss) {
        FragmentTransaction ft = fragments.beginTransaction().add(transaction.containerId, transaction.fragment, transaction.tag);
        if (allowStateLoss) ft.commitNowAllowingStateLoss();
        else ft.commitNow();
    }
}
