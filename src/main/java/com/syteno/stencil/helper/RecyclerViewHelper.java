package com.syteno.stencil.helper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {
    /**
     * 初始化recycler view
     * 1- setFixedSize设置为true
     * 2- setItemAnimator替换为自定义的ItemAnimator
     * @param recyclerView
     */
    public static void initRecyclerView(RecyclerView recyclerView){
        // Fixed size means changes to the adapter content do not trigger a relayout of the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        // These durations are set on the current animator, which is then replaced on line 302, so
        // they apply only to the old instance.
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.getItemAnimator().setChangeDuration(300);

        // The custom animator of the original (an unidentified obfuscated library class) is
        // replaced by AndroidX's default animator.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
