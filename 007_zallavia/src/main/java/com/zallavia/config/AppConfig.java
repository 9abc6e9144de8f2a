package com.zallavia.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Reads connection and vault settings from config.properties on the classpath. Every value is kept
 * as a String; conversion happens where each one is used.
 */
@Configuration
@PropertySource("classpath:config.properties")
public class AppConfig {

	
	@Value("${prop.address}")
	private String propAddress;
	
	/**
	 * Kept as text; MongoDBConfig parses it with Integer.parseInt, so a non-numeric port fails
	 * when the client is built.
	 */
	@Value("${prop.port}")
	private String propPort;
	
	@Value("${prop.user}")
	private String propUser;
	
	/**
	 * Turned into a char array for the credential; a null value fails at toCharArray.
	 */
	@Value("${prop.password}")
	private String propPassword;

	/**
	 * Used both as the working database and as the database the credential authenticates against.
	 */
	@Value("${prop.database}")
	private String propDatabase;
	
	/**
	 * Matched against bluVaultName in BLUVAULT to find the record that can override the
	 * per-collection limit.
	 */
	@Value("${prop.bluvaultname}")
	private String bluvaultName;

	/**
	 * @return the propAddress
	 */
	public String getPropAddress() {
		return propAddress;
	}

	/**
	 * @param propAddress the propAddress to set
	 */
	public void setPropAddress(String propAddress) {
		this.propAddress = propAddress;
	}

	/**
	 * @return the propPort
	 */
	public String getPropPort() {
		return propPort;
	}

	/**
	 * @param propPort the propPort to set
	 */
	public void setPropPort(String propPort) {
		this.propPort = propPort;
	}

	/**
	 * @return the propUser
	 */
	public String getPropUser() {
		return propUser;
	}

	/**
	 * @param propUser the propUser to set
	 */
	public void setPropUser(String propUser) {
		this.propUser = propUser;
	}

	/**
	 * @return the propPassword
	 */
	public String getPropPassword() {
		return propPassword;
	}

	/**
	 * @param propPassword the propPassword to set
	 */
	public void setPropPassword(String propPassword) {
		this.propPassword = propPassword;
	}

	/**
	 * @return the propDatabase
	 */
	public String getPropDatabase() {
		return propDatabase;
	}

	/**
	 * @param propDatabase the propDatabase to set
	 */
	public void setPropDatabase(String propDatabase) {
		this.propDatabase = propDatabase;
	}

	/**
	 * @return the bluvaultName
	 */
	public String getBluvaultName() {
		return bluvaultName;
	}

	/**
	 * @param bluvaultName the bluvaultName to set
	 */
	public void setBluvaultName(String bluvaultName) {
		this.bluvaultName = bluvaultName;
	}
	
	
}
