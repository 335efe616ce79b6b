/*
 * Power states. updateState and discovery leave POWERING_DOWN in place.
 */
package unnamed;

public enum PowerState {
	ON, OFF, OOBE, STANDBY, POWERING_DOWN
}
