// Stand-in for LoopView (com.weigan:loopview, not served): told when the wheel settles on an item.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
