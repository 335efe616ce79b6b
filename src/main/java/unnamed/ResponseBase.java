package unnamed;

/**
 * Base of the app-list replies (ed.edenApp.get, ed.installedApp.get) an EdenModel carries.
 */
public abstract class ResponseBase {
}
