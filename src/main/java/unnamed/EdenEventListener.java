/*
 * Receives Eden data update results and the ids of launched apps.
 */
package unnamed;

public interface EdenEventListener {
    void onEdenDataUpdate(String updateResult);

    void onAppLaunched(String appId);
}
