/*
 * Runnable that stopScan(true) posts after the pause; running it starts the next scan window.
 */
package unnamed;

class ScanStopTask implements Runnable {
    final BleTvScanner scanner;

    ScanStopTask(BleTvScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        BleTvScanner.startScanDelayed(scanner);
    }
}
