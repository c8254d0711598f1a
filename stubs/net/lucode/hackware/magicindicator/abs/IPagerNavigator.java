// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only): the navigator a
// MagicIndicator shows (page events are forwarded to it).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
