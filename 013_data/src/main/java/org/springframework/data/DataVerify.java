/*
 * Installs a license file and checks the installed license through the shared manager from
 * DataHolder. install builds the manager's parameters from the given settings, so it must run
 * before verify, which passes null and relies on a manager that already exists.
 */
package org.springframework.data;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.File;
import java.util.prefs.Preferences;

import org.springframework.data.domain.DataPara;
import org.springframework.data.domain.KeyPara;

public class DataVerify{


    /**
     * 安装证书
     */
    public synchronized LicenseContent install(DataPara param) throws Exception {
        try {
            // Only the first call builds the manager; DataHolder ignores the parameters passed on
            // later calls.
            LicenseManager licenseManager = DataHolder.getInstance(initLicenseParam(param));
            // Removes any previously installed license before installing the new file.
            licenseManager.uninstall();
            return licenseManager.install(new File(param.getLicensePath()));
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * 验证证书
     */
    public boolean verify() throws Exception {
        try {
            LicenseManager licenseManager = DataHolder.getInstance(null);
            licenseManager.verify();
            return true;
        } catch (Exception e) {
            // Any failure is wrapped in a new Exception, so callers never get false back.
            throw new Exception(e);
        }
    }

    /**
     * 初始化
     */
    private LicenseParam initLicenseParam(DataPara param){
        // The license state is kept in the user preferences node of this package.
        Preferences preferences = Preferences.userNodeForPackage(DataVerify.class);
        CipherParam cipherParam = new DefaultCipherParam(param.getStorePass());
        KeyStoreParam publicStoreParam = new KeyPara(DataVerify.class,
                param.getPublicKeysStorePath(),
                param.getPublicAlias(),
                param.getStorePass(),
                null);
        return new DefaultLicenseParam(param.getSubject(), preferences, publicStoreParam, cipherParam);
    }
}
