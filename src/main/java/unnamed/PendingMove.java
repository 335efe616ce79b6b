/*
 * Mutable sum of mouse moves waiting for the next MoveTask to send.
 */
package unnamed;

class PendingMove {
	final RemoteControl remote;
	int x;
	int y;

	PendingMove(RemoteControl remote, int x, int y) {
		this.remote = remote;
		this.x = x;
		this.y = y;
	}
}
