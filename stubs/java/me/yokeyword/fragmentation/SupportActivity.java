// Stand-in for Fragmentation's SupportActivity: loadRootFragment() puts the first screen in a container.
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentActivity;

public class SupportActivity extends FragmentActivity {

    /** Puts root into the container, replacing what was there, not on the back stack. */
    public void loadRootFragment(int containerId, SupportFragment root) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, root)
                .commit();
    }
}
