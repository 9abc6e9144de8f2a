package com.cytatix.rpc.central.db;

import com.cytatix.rpc.central.config.AppConfig;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Backs the Derby database up into the backup directory of the settings, with Derby's
 * SYSCS_BACKUP_DATABASE (the path is on the database server's side).
 */
public class Backup {

    public void backupDatabase() throws SQLException {
        try (Connection connection = AppConfig.getAppConfig().getDataSource().getConnection();
             CallableStatement call = connection.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
            call.setString(1, AppConfig.getAppConfig().getBackupDirectory());
            call.execute();
        }
    }
}
