/*
 * Has no fields; it is the type of the searchinfo value in SearchInfoHolder.
 */
package unnamed;

public class SearchInfo {
}
