// Stand-in for Fragmentation's SupportFragment: start() pushes a screen in this fragment's container.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    /** Shows to in this fragment's container over this one; back pops it and shows this one again. */
    public void start(SupportFragment to) {
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), to)
                .addToBackStack(null)
                .commit();
    }
}
