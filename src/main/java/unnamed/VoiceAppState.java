/*
 * Voice-app states; MessageHandler sends their ordinals, 0 to 3, to listeners.
 */
package unnamed;

public enum VoiceAppState {
	Hide, Recording, Processing, Inactive
}
