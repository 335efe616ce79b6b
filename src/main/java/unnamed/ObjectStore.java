package unnamed;

/**
 * Marker for a store of session objects kept by SmartViewShareManager (see SessionStore).
 */
interface ObjectStore {
}
