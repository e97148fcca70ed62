package scan;

/**
 * A source of antivirus results: a live scan or a replay of the last one.
 */
public interface ScanController {
    void startQuickScan(FormLoader listener);

    void startComprehensiveScan(FormLoader listener);

    void cancel();
}
