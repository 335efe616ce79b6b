/*
 * HTTP methods; JsonRequestArg writes the constant name, such as POST, into its JSON.
 */
package unnamed;

public enum HttpVerb {

    GET, POST

}
