/*
 * Receives socket events for the manager and turns them into listener notifications. Common
 * responses and push messages go through the manager's parser, are mapped to a RemoteEvent by its
 * response handler, and are posted to the main handler, so listeners run on that handler's thread
 * and not on the socket thread. A CONNECT registers each plugin for push messages and flushes the
 * requests queued while offline. A DISCONNECT clears the connected flag and notifies listeners.
 * All the state it reads and writes belongs to the manager.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.LinkedList;

class InnerWebSocketListener implements SocketListener {

    final RemoteControlManager3 manager;

    InnerWebSocketListener(final RemoteControlManager3 manager) {
        super();
        this.manager = manager;
    }

    private void handleCommonResponse(Object... args) {
        Log.i("InnerWebSocketListener", "InnerWebSocketListener enter");
        // The parser hands the raw socket arguments to a registered plugin; a null result means
        // there is nothing to report, and only the exit log runs.
        EmpRequest request = this.manager.parser.parseCommonSocketResponse(args);
        if (request != null) {
            Log.i("InnerWebSocketListener", "parseCommonSocketResponse not null");
            Operation operation = request.getOperation();
            RemoteEvent remoteEvent = null;
            // The handler is chosen by the operation's type: RemoteApi operations get
            // remote-control handling, CommonCommand operations are handled with the plugin
            // collection, and any other type leaves remoteEvent null, so no listener is called.
            if (operation instanceof RemoteApi) {
                remoteEvent = this.manager.responseHandler.handleRemoteControlOperation(request);
            }else if(operation instanceof CommonCommand){
                remoteEvent = this.manager.responseHandler.handleNaviOperation(request,this.manager.plugins);
            }
            if (remoteEvent != null) {
                Log.i("InnerWebSocketListener", "handleRemoteControlOperation not null");
                // Posting defers delivery to the main handler's thread, so the socket callback
                // returns without waiting for listeners.
                this.manager.mainHandler.post(new ListenerNotifier(manager,remoteEvent));
            }
        }
        Log.i("InnerWebSocketListener", "InnerWebSocketListener exit");
    }

    private void handleRemoteEvent(Object... args) {
        Log.i("InnerWebSocketListener", "InnerWebSocketListener enter");
        final PluginResult pluginResult = this.manager.parser.parsePushSocketResponse(args);
        if (pluginResult != null) {
            Log.i("InnerWebSocketListener", "InnerWebSocketListener not null");
            RemoteEvent remoteEvent = null;
            // Only pushes whose key is "RemoteControl", the plugin name that RemoteControlPlugin
            // passes to its superclass, become events; pushes from any other plugin are dropped.
            if ("RemoteControl".equals(pluginResult.getKey())) {
                remoteEvent = this.manager.responseHandler.handleRemoteControlEvent(pluginResult);
            }
            if (remoteEvent != null) {
                Log.i("InnerWebSocketListener", "handleRemoteControlEvent not null");
                this.manager.mainHandler.post(new ListenerNotifier(manager,remoteEvent));
            }
        }
        Log.i("InnerWebSocketListener", "InnerWebSocketListener exit");
    }

    @Override
    public void onEvent(final SocketEvent event, final Object... args) {
        if(event!=null){
            Log.i(RemoteControlManager3.TAG, "onEvent "+event);
            switch (event) {
                case RECEIVE_PUSH: {
                    handleRemoteEvent(args);
                    break;
                }
                case RECEIVE_COMMON: {
                    handleCommonResponse(args);
                    break;
                }
                case CONNECT: {
                    // Each plugin whose toJson is non-null is registered for pushes before the
                    // queued requests go out; plugins returning null are skipped.
                    for (SocketPlugin plugin : manager.plugins) {
                        if (plugin.toJson() != null) {
                            manager.webSocketClient.send(SocketEvent.REGISTER_PUSH, plugin.toJson());
                        }
                    }
                    // The queue is copied and cleared before dispatching, so the loop does not
                    // walk the live list while it sends.
                    final Collection<RemoteMessage2> tempRequests = new LinkedList<RemoteMessage2>();
                    // Setting connected first means any sendMessage that checks the flag after
                    // this line dispatches directly instead of adding to the list being drained.
                    manager.connected = true;
                    tempRequests.addAll(manager.pendingRequests);
                    manager.pendingRequests.clear();
                    for (final RemoteMessage2 request : tempRequests) {
                        manager.dispatchRequest(request);
                    }
                    break;
                }
                case DISCONNECT: {
                    // This is the same lock sendMessage holds while it checks the flag and queues,
                    // so a request is either queued before the flag drops or sees it as false.
                    manager.lock.lock();
                    try {
                        manager.connected = false;
                        this.manager.mainHandler.post(new ListenerNotifier(manager,RemoteEvent.DISCONNECT));
                    } finally {
                        manager.lock.unlock();
                    }
                    break;
                }
                default:
                    Log.i(RemoteControlManager3.TAG, "Unhandled event: " + event);
            }
            // The hook runs after every non-null event, including the unhandled ones in the
            // default branch.
            afterEvent();
            System.gc();
        }else{
            Log.i(RemoteControlManager3.TAG, "onEvent NULL");
        }
    }

    /**
     * A hook for subclasses that runs after each event; the base class leaves it empty.
     */
    public void afterEvent() {
        // Do nothing by default
    }
}
