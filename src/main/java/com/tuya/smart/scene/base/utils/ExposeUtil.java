/*
 * Tracks which adapter positions of a RecyclerView are on screen and reports each change to a
 * listener. Registering adds a scroll listener and posts one first check, so items visible before
 * any scroll are reported too. Each check compares the current visible range with the set kept
 * from the last check. It reports newly shown positions as true and departed ones as false, then
 * replaces the set.
 */
package com.tuya.smart.scene.base.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reports which items of a list come into view (once each, until they leave it again), for the
 * exposure statistics.
 */
public class ExposeUtil {

    private final Set<Integer> visible = new HashSet<>();

    public void setRecyclerItemExposeListener(RecyclerView recyclerView, final OnItemExposeListener listener) {
        if (recyclerView == null || listener == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                check(rv, listener);
            }
        });
        recyclerView.post(() -> check(recyclerView, listener));
    }

    private void check(RecyclerView rv, OnItemExposeListener listener) {
        // Only LinearLayoutManager and its subclasses give a first/last visible range; with any
        // other layout manager nothing is reported.
        if (!(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        Set<Integer> now = new HashSet<>();
        // A first position of -1 (for example, an empty list) leaves the current set empty, so
        // every remembered position is reported as hidden.
        if (first >= 0) {
            for (int i = first; i <= last; i++) {
                now.add(i);
                if (!visible.contains(i)) {
                    listener.onItemViewVisible(true, i);
                }
            }
        }
        // Example: with {3,4,5} remembered and 4–6 now visible, the check reported 6 as true
        // above, and this loop reports 3 as false.
        for (Integer old : visible) {
            if (!now.contains(old)) {
                listener.onItemViewVisible(false, old);
            }
        }
        visible.clear();
        visible.addAll(now);
    }

    /**
     * The parameters of a scene exposure event: where it was shown, its kind and the scene.
     */
    public static Map<String, String> getSceneExposureParam(String source, String type, SmartSceneBean sceneBean) {
        Map<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("type", type);
        if (sceneBean != null) {
            map.put("sceneId", sceneBean.getId());
            map.put("sceneName", sceneBean.getName());
        }
        return map;
    }
}
