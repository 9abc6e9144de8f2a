package com.zallavia.domain;

import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Vault record in BLUVAULT, looked up by bluVaultName.
 */
@Document(collection = "BLUVAULT")
public class BluVault {

	@Id
	@Field
	private ObjectId id;

	@Field
	private String bluVaultName;
	
	/**
	 * Free-form string settings. UpdateUserCollection reads devAllowPerCollection from here and
	 * parses it as a long, so that entry must hold plain digits.
	 */
	@Field
	private Map<String,String> componentsProperties;
	

	
	/**
	 * @return the componentsProperties
	 */
	public Map<String,String> getComponentsProperties() {
		return componentsProperties;
	}

	/**
	 * @param componentsProperties the componentsProperties to set
	 */
	public void setComponentsProperties(Map<String,String> componentsProperties) {
		this.componentsProperties = componentsProperties;
	}

	/**
	 * @return the id
	 */
	public ObjectId getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(ObjectId id) {
		this.id = id;
	}

	/**
	 * @return the bluVaultName
	 */
	public String getBluVaultName() {
		return bluVaultName;
	}

	/**
	 * @param bluVaultName the bluVaultName to set
	 */
	public void setBluVaultName(String bluVaultName) {
		this.bluVaultName = bluVaultName;
	}
	
	/**
	 * Prints only the id; the name and properties are left out.
	 */
	public String toString() {
        StringBuilder sb = new StringBuilder("BluVault: \n");
        sb.append("\t bluvaultmapping\t\t").append(id);
        return sb.toString();
    }	
	
		
}
