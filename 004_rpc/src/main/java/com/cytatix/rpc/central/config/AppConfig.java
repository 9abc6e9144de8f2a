/*
 * Binds the sync and backup settings from the rpc.sync and rpc.backup properties and holds the
 * data source. Once initialized, the bean stores itself in a static field so that code outside
 * Spring, such as Backup, can reach it.
 */
package com.cytatix.rpc.central.config;

import jakarta.annotation.PostConstruct;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The sync settings, reachable statically through getAppConfig(): the sync directory (created if
 * missing), the base names of the three sync files and the backup directory.
 */
@Component
public class AppConfig {

    /**
     * Set only in init, so getAppConfig returns null until the bean's post-construct step has run.
     */
    private static AppConfig appConfig;

    private final DataSource dataSource;

    @Value("${rpc.sync.directory}")
    private String syncFileDirectory;

    @Value("${rpc.sync.szrm-filename}")
    private String szrmFilename;

    @Value("${rpc.sync.moduleref-filename}")
    private String modulerefFilename;

    @Value("${rpc.sync.connection-filename}")
    private String connectionFilename;

    @Value("${rpc.backup.directory}")
    private String backupDirectory;

    public AppConfig(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @PostConstruct
    void init() throws IOException {
        Files.createDirectories(Path.of(syncFileDirectory));
        // Published last, so a static caller never gets an instance whose sync directory has not
        // been created yet.
        appConfig = this;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public String getSyncFileDirectory() {
        return syncFileDirectory;
    }

    public String getSzrmFilename() {
        return szrmFilename;
    }

    public String getModulerefFilename() {
        return modulerefFilename;
    }

    public String getConnectionFilename() {
        return connectionFilename;
    }

    public String getBackupDirectory() {
        return backupDirectory;
    }
}
