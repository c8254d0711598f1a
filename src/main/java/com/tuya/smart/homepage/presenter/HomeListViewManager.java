/*
 * Keeps the home list views the presenter drives, each under a long key with an optional room
 * filter under the same key. Every update method broadcasts to all registered views in the order
 * their keys were first inserted. getRoomFilter reads back the filter stored for a key.
 */
package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.api.IHomeListView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The home list views the presenter drives, keyed by home id (0 = the main view); each update goes
 * to all of them.
 */
public class HomeListViewManager {

    private final Map<Long, IHomeListView> mViews = new LinkedHashMap<>();
    private final Map<Long, IRoomFilter> mFilters = new LinkedHashMap<>();

    public void registerListener(long key, IHomeListView view, IRoomFilter filter) {
        // A null view is ignored entirely, so any earlier view and filter under that key stay as
        // they were.
        if (view == null) {
            return;
        }
        // Registering again under a used key replaces the view but keeps its place in the
        // broadcast order, because a LinkedHashMap keeps the first insertion position.
        mViews.put(key, view);
        if (filter != null) {
            mFilters.put(key, filter);
        } else {
            // Removing the entry when the filter is null stops a filter from an earlier
            // registration under the same key from outliving the new view.
            mFilters.remove(key);
        }
    }

    public void unregisterListener(long key) {
        mViews.remove(key);
        mFilters.remove(key);
    }

    public IRoomFilter getRoomFilter(long key) {
        return mFilters.get(key);
    }

    public void updateFamilyName(String name) {
        // Each broadcast iterates the live map. Registering or unregistering from inside a view
        // callback would throw ConcurrentModificationException.
        for (IHomeListView view : mViews.values()) {
            view.updateFamilyName(name);
        }
    }

    public void updateToolbar(boolean show) {
        for (IHomeListView view : mViews.values()) {
            view.updateToolbar(show);
        }
    }

    public void updateDashboard(boolean completed) {
        for (IHomeListView view : mViews.values()) {
            view.updateDashboard(completed);
        }
    }

    public void startDeviceDiscovery() {
        for (IHomeListView view : mViews.values()) {
            view.startDeviceDiscovery();
        }
    }

    public void onNetworkStatusChange(boolean available) {
        for (IHomeListView view : mViews.values()) {
            view.onNetworkStatusChange(available);
        }
    }

    public void setIpcPreviewVisible(boolean visible) {
        for (IHomeListView view : mViews.values()) {
            view.setIpcPreviewVisible(visible);
        }
    }

    public void onFamilyUpdated() {
        for (IHomeListView view : mViews.values()) {
            view.onFamilyUpdated();
        }
    }

    public void updateHeadPic() {
        for (IHomeListView view : mViews.values()) {
            view.updateHeadPic();
        }
    }
}
