package unnamed;

/**
 * Callers pass null. Only the parameter type matters.
 */
class ViewHolderToken {
    /*
     * Marker type for the package-private
     * ViewHolder constructor
     */
}
