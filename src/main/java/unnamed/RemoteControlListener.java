/*
 * Callbacks through which RemoteControl reports input, touch, readiness and voice-app state
 * changes.
 */
package unnamed;

public interface RemoteControlListener
{
	public void onVoiceAppState(int state);

	public void onImeEnd();

	public void onImeStart(InputType inputType);

	public void onImeUpdate(String str);

	public void onImeReady(boolean success);

	public void onTouchStateChanged(boolean isEnable);
}
