/*
 * Fallback operation whose name is always the string Unknown.
 */
package unnamed;

final class UnknownOperation implements Operation {

    @Override
    public String getName() {
        return "Unknown";
    }
}
