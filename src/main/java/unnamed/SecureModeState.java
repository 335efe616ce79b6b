/*
 * Three-valued secure-mode support state; every ServiceInfo starts at Unknown.
 */
package unnamed;

enum SecureModeState {
    Unknown,
    NotSupported,
    Supported;
}
