/*
 * Empty class with no fields or methods, so it holds no state.
 */
package dlna.mediaserver;

public class PluginFeature {

}
