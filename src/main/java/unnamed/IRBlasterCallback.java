/*
 * Receives IRBlaster events: readiness, learn results, added device IDs and mapped error codes.
 */
package unnamed;

public interface IRBlasterCallback {

	public void onReady();
	
	public void onLearnResult(int resultCode);
	
	public void onDeviceAdded(int deviceId);
	
	public void onError(int errorCode);
	
}
