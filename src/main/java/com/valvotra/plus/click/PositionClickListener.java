/*
 * Binds a fixed position to a click listener, so one callback can serve many views and learn which
 * position and which view were clicked.
 */
package com.valvotra.plus.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionCallback callback;
    final int position;

    public PositionClickListener(PositionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        callback.onItemClick(position, v);
    }


    public interface PositionCallback{
        void onItemClick(int position, View view);
    }
}
