/*
 * Browses the direct children of one ContentDirectory container and fills the player's list with
 * them. Each browse replaces the list's contents. Below the root, a ".." entry comes first, then
 * the containers, then the items. The browse result comes back on a jUPnP thread, so the list is
 * changed only on the UI thread.
 */
package org.jupnp.support.contentdirectory.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

import unnamed.MediaEntry;

/**
 * Browses the direct children of one ContentDirectory container and shows them in the player's
 * list: below the root a ".." placeholder comes first (the player steps up with it), then the
 * containers, then the items.
 */
public class ContentBrowseActionCallback extends Browse {

    private static final String LOGTAG = "ContentBrowse";

    private final Activity activity;
    private final Service service;
    private final String containerId;
    private final ArrayAdapter<MediaEntry> listAdapter;

    public ContentBrowseActionCallback(Activity activity, Service service, Container container,
                                       ArrayAdapter<MediaEntry> listAdapter) {
        // Only the container's id is kept, so both constructors browse the same way.
        this(activity, service, container.getId(), listAdapter);
    }

    public ContentBrowseActionCallback(Activity activity, Service service, String containerId,
                                       ArrayAdapter<MediaEntry> listAdapter) {
        // The filter "*" asks for every property, starting from result 0, with null as the maximum
        // count.
        super(service, containerId, BrowseFlag.DIRECT_CHILDREN, "*", 0, null);
        this.activity = activity;
        this.service = service;
        this.containerId = containerId;
        this.listAdapter = listAdapter;
    }

    @Override
    public void received(ActionInvocation actionInvocation, final DIDLContent didl) {
        // ArrayAdapter changes the list view it backs, so the update is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Clearing first means the list shows only this container and never keeps the
                // previous one.
                listAdapter.clear();
                // "0" is the ContentDirectory root, which has no parent to step up to.
                if (!"0".equals(containerId)) {
                    // The ".." entry carries no DIDL object, only the label and the service.
                    listAdapter.add(new MediaEntry("..", null, service));
                }
                for (Container container : didl.getContainers()) {
                    listAdapter.add(new MediaEntry(container, service));
                }
                for (Item item : didl.getItems()) {
                    listAdapter.add(new MediaEntry(item, service));
                }
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateStatus(Status status) {
        // The status is only logged, and the list is not touched.
        Log.d(LOGTAG, "Browse " + containerId + ": " + status);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // On failure the list keeps whatever it showed before, because only the log records the
        // error.
        Log.e(LOGTAG, "Browse " + containerId + " failed: " + defaultMsg);
    }
}
