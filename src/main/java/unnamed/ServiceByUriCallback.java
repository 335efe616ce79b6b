package unnamed;

import android.util.Log;

/**
 * Receives the result of resolving the service by its URI.
 */
class ServiceByUriCallback implements ResultCallback<ServiceInfo> {

	/** The manager which requested the service. */
	final MsfRemoteManager owner;

	/**
	 * Construct a callback by URI instance.
	 *
	 * @param owner the manager which requested the service.
	 */
	ServiceByUriCallback(MsfRemoteManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError(ChannelError ce) {
		Log.i(MsfRemoteManager.TAG, "onError");
		Log.w(MsfRemoteManager.TAG, "Error!! Service.getByURI" + ce);
		ErrorReporter.log(MsfRemoteManager.TAG + "/" + "Error!! Service.getByURI" + ce);
		// The error is forwarded only when serviceCallback is set; otherwise it is only logged.
		if (owner.serviceCallback != null) {
			owner.serviceCallback.onError(ce);
		}
	}

	@Override
	public void onSuccess(ServiceInfo argService) {
		Log.i(MsfRemoteManager.TAG, "onSuccess");
		ErrorReporter.log(MsfRemoteManager.TAG + "/" + "onSuccess");
		// Goes through onServiceReady, which stores the service and opens party mode before
		// serviceCallback hears of it.
		owner.onServiceReady(argService);
	}

}
