// Stand-in for the Play Asset Delivery manager. There is no pack store here: no pack is installed
// (only a test may put a pack's location in locations), queries about packs fail with
// PACK_UNAVAILABLE, no pack waits for Wi-Fi, and registered listeners are kept but never get an update.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetPackManager {
    private final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    public static final Map<String, AssetPackLocation> locations = new ConcurrentHashMap<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    public AssetPackLocation getPackLocation(String packName) {
        return locations.get(packName);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return Tasks.forException(new AssetPackException(AssetPackException.PACK_UNAVAILABLE, "Packs not available: " + packNames));
    }

    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return Tasks.forException(new AssetPackException(AssetPackException.PACK_UNAVAILABLE, "No pack is waiting for Wi-Fi"));
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public void cancel(List<String> packNames) {
    }

    public void removePack(String packName) {
    }
}
