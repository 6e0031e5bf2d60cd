// Stand-in for MagicIndicator's IPagerNavigator: a view that a MagicIndicator shows and tells which
// page is selected.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);
}
