/*
 * Lazily builds one shared license manager from the first caller's parameters and returns that
 * same instance to all later callers.
 */
package org.springframework.data;

import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

public class DataHolder {


    /**
     * Volatile so the double-checked lock hands other threads a fully built instance.
     */
    private volatile static LicenseManager LICENSE_MANAGER = null;

    public static LicenseManager getInstance(LicenseParam param) {
        if (LICENSE_MANAGER == null) {
            synchronized (DataHolder.class) {
                if (LICENSE_MANAGER == null) {
                    LICENSE_MANAGER = new DataManager(param);
                }
            }
        }
        return LICENSE_MANAGER;
    }
}
