/*
 * Base for scanners that report devices of raw type T and start or stop discovery.
 */
package unnamed;

public abstract class ScannerBase<T> {
    DeviceEventListener2 listener;

    public abstract String getAddress(T rawDevice);

    public abstract String getKey(T rawDevice);

    public abstract RemoteDevice2 wrap(T rawDevice);

    public abstract void start(DeviceEventListener2 deviceEventListener);

    public abstract void stop(DeviceEventListener2 deviceEventListener);

    /**
     * Copies the component that bn holds for this scanner's concrete class onto an, keyed by this
     * scanner.
     */
    public void bind(RemoteDevice2 an, RemoteDevice2 bn) {
        an.addComponent(this, bn.findServiceByClass(ScannerBase.this.getClass()));
    }

}
