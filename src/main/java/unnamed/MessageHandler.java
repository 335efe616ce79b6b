/*
 * Dispatches events that arrive on the remote-control channel. While a listener is set, input,
 * touch and voice-app events update the RemoteControl's shared flags and are then forwarded to
 * that listener. Unauthorized and timeout events are checked afterwards, whether or not a listener
 * is set, and become errors on the stored connect callback. Other events are only logged.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

class MessageHandler implements PacketCallback {
	final RemoteControl remote;

	MessageHandler(RemoteControl remote) {
		this.remote = remote;
	}

	@Override
	public void onPacket(RemoteMessage message) {

        Log.d("OnRemoteControlMsgRec", "on message received " + message.getEvent());
        // Without a listener the state updates in the switch do not run either, so the input and
        // touch flags keep their old values.
        if (remote.listener != null)
        {
            // A switch on a String throws NullPointerException when the event is null.
            switch (message.getEvent())
            {
                case "ms.remote.imeEnd":
                {
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.remote.imeEnd");

                    // The flag is cleared before notifying, so isInputActive already reads false
                    // inside onImeEnd.
                    remote.inputActive = false;
                    remote.listener.onImeEnd();
                    break;
                }
                case "ms.remote.imeStart":
                {
                    String value = ( String) message.getData();
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.remote.imeStart input type " + value);

                    // Any value other than "input" selects Password; a null value keeps the
                    // previous input type but still marks input active.
                    if (value != null)
                    {
                        if (value.equals("input"))
                        {
                            remote.inputType = InputType.Default;
                        }
                        else
                        {
                            remote.inputType = InputType.Password;
                        }
                    }
                    remote.inputActive = true;
                    remote.listener.onImeStart(remote.inputType);
                    break;
                }
                case "ms.remote.imeUpdate":
                {
                    String value = ( String) message.getData();
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.remote.imeUpdate" + value);

                    // The update text arrives Base64-encoded and is decoded with the platform
                    // default charset; it is passed to the listener but not stored on the
                    // RemoteControl.
                    String newStr = new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
                    remote.listener.onImeUpdate(newStr);
                    break;
                }
                case "ms.remote.touchDisable":
                {
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.ms.remote.touchDisable");

                    // The flag changes before notifying, so the listener sees the new state
                    // through isTouchEnabled.
                    remote.touchEnabled = false;
                    remote.listener.onTouchStateChanged(false);
                    break;
                }
                case "ms.remote.touchEnable":
                {
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.remote.touchEnable");

                    remote.touchEnabled = true;
                    remote.listener.onTouchStateChanged(true);
                    break;
                }

                case "ms.voiceApp.hide":
                {
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.voiceApp.hide");

                    // Voice-app states go out as VoiceAppState ordinals (Hide 0, Recording 1,
                    // Processing 2, Inactive 3), so reordering that enum changes the numbers
                    // listeners receive.
                    remote.listener.onVoiceAppState(VoiceAppState.Hide.ordinal());
                    break;
                }

                case "ms.voiceApp.recording":
                {
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.voiceApp.recording");

                    remote.listener.onVoiceAppState(VoiceAppState.Recording.ordinal());
                    break;
                }

                case "ms.voiceApp.processing":
                {
                    if (remote.isDebug())
                        Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.voiceApp.processing");

                    remote.listener.onVoiceAppState(VoiceAppState.Processing.ordinal());
                    break;
                }

                case "ms.voiceApp.standby":
                {
                    if (remote.isDebug())
					{
						Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.voiceApp.standby");
						// In debug mode this event is also passed to the error reporter.
						ErrorReporter.report("RemoteControl/on message ms.voiceApp.standby");
					}

					remote.listener.onVoiceAppState(VoiceAppState.Inactive.ordinal());
                    break;
                }
            }
        }

        // These two channel events are handled outside the listener check, so connect failures are
        // reported even when no listener is set.
        if (message.getEvent().equals("ms.channel.unauthorized"))
        {
            if (remote.isDebug())
			{
				Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.channel.unauthorized");
				ErrorReporter.report("RemoteControl/on message ms.channel.unauthorized");
			}

            // This is the same caller callback that ConnectCallback2 reports to, so a caller can
            // get onError even after an earlier onSuccess.
            if (remote.connectCallback != null)
                remote.connectCallback.onError(ChannelError.of("Access denied"));

        }
        else if (message.getEvent().equals("ms.channel.timeOut"))
        {
            if (remote.isDebug())
			{
				Log.d(RemoteControl.class.getSimpleName(), "on message " + "ms.channel.timeOut");
				ErrorReporter.report("RemoteControl/on message ms.channel.timeOut");
			}

            if (remote.connectCallback != null)
                remote.connectCallback.onError(ChannelError.of("Timeout"));
        }

	}
}
