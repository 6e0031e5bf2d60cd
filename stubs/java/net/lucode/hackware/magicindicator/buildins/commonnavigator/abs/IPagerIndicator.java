// Stand-in for MagicIndicator's IPagerIndicator: a view laid over a CommonNavigator's title row,
// told where the selected title lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    /** The title at index is selected and spans left to right of the title row, in pixels. */
    void onPositionChanged(int index, int left, int right);
}
