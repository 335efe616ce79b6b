/*
 * Kind of text field reported as active: plain or password.
 */
package unnamed;

public enum InputType
{
	Default, Password
}
