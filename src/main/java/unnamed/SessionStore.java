/*
 * String-keyed concurrent map of objects with a logger, created by SmartViewShareManager's private
 * constructor.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

final class SessionStore implements ObjectStore {
	private final Logger logger = Logger.getLogger(SessionStore.class
			.getName());
	private final ConcurrentMap<String, Object> cache = new ConcurrentHashMap<>();
}
