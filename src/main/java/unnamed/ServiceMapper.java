/*
 * Adapts ServiceInfo.fromMap to MapParser, so parse returns a ServiceInfo and a null map throws.
 */
package unnamed;

import java.util.Map;

final class ServiceMapper implements MapParser {

    @Override
    public Object parse(Map param0map) {
        return toService(param0map);
    }

    public ServiceInfo toService(Map<String, Object> param0map) {
        return ServiceInfo.fromMap(param0map);
    }
}
