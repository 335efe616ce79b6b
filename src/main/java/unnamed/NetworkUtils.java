/*
 * Checks whether a host answers within 150 milliseconds; any lookup or network error counts as
 * unreachable.
 */
package unnamed;

import java.net.Inet4Address;

public class NetworkUtils {
    private static int reserved;

    public static boolean isHostReachable(String ipAddress) {
        try {
            boolean result = Inet4Address.getByName(ipAddress).isReachable(150);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
