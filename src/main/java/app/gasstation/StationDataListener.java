package app.gasstation;

/**
 * run() calls onLoadStart before either result callback.
 */
public interface StationDataListener {
    /**
     * Function called when the data loading process starts
     */
    void onLoadStart();

    /**
     * Function called when the data loading process has error
     */
    void onLoadError();

    /**
     * Function called when the data loading is successful
     */
    void onLoadSuccess();
}
