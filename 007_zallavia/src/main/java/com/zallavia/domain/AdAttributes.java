package com.zallavia.domain;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Directory attributes shared by mapped documents that extend this class.
 */
public abstract class AdAttributes {

	@Field
	private String location;

	@Field
	private String department;

	@Field
	private boolean accountStatus;

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(String location) {
		// Only non-empty values are trimmed. Null and "" are stored as given, so " HQ " becomes
		// "HQ" and "   " becomes "".
		if (!StringUtils.isEmpty(location))
			location = location.trim();
		this.location = location;
	}

	/**
	 * @return the department
	 */
	public String getDepartment() {
		return department;
	}

	/**
	 * @param department
	 *            the department to set
	 */
	public void setDepartment(String department) {
		// Same trimming rule as setLocation.
		if (!StringUtils.isEmpty(department))
			department = department.trim();
		this.department = department;
	}

	/**
	 * @return the accountStatus
	 */
	public boolean isAccountStatus() {
		return accountStatus;
	}

	/**
	 * @param accountStatus
	 *            the accountStatus to set
	 */
	public void setAccountStatus(boolean accountStatus) {
		this.accountStatus = accountStatus;
	}

}
