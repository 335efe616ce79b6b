/*
 * Named operation that SocketPlugin instances test membership against to route requests.
 */
package unnamed;

public interface Operation {

    String getName();
}
