package com.zallavia.domain;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Device document in DEVICE. UpdateUserCollection counts these per destCollection to size each
 * BACKUP_n collection.
 */
@Document(collection = "DEVICE")
public class Device {

	@Id
	@Field
	private ObjectId id;

	@Field
	@Indexed
	private String deviceName;

	@Field
	private String displayName;

	@Field
	private String deviceMake;

	@Field
	private String deviceModel;

	@Field
	private String deviceManufacturer;

	@Field
	@Indexed
	private boolean blocked;

	@Field
	private long lastModifiedTimestamp;

	@Field
	private String imei;

	@Field
	private String osType;

	@Field
	private String osVersion;

	/**
	 * Stored as a string, so database sorts and range queries on it compare text, not dates.
	 */
	@Field
	private String deviceCreatedDate;

	@Field
	@Indexed
	private String deviceUUID;

	@Field
	private String deviceTempPath;

	@Field
	private String deviceImsi;

	@Field
	private boolean restoreEnabled;

	public static enum TYPE {
		BACKUP, ONEDRIVE, OUTLOOK, SHAREPOINT
	};

	/**
	 * Starts false, so a new Device is not decoupled until set.
	 */
	@Field
	private boolean decoupled = false;

	@Field
	private String clientVersion;

	@Field
	private boolean deleted;

	/**
	 * Counted by exact match against names such as BACKUP_3. A null value or any other name is not
	 * counted toward any collection.
	 */
	@Field
	private String destCollection;

	@Field
	@Indexed
	private String userName;

	/**
	 * Kept next to userName with no link between them here; each setter changes only its own
	 * field.
	 */
	@Field
	private ObjectId userId;

	@Field
	private boolean lowercasePathConversionEnabled;

	/**
	 * Starts true, so a new Device allows admin restore unless it is switched off.
	 */
	@Field
	private boolean canAdminRestore = true;

	@Field
	private String clientServiceVersion;

	@Field
	private String deltaToken;
	
	/**
	 * Set independently of deltaToken; no method here copies the current token into this field.
	 */
	@Field
	private String prevDeltaToken;

	public String getPrevDeltaToken() {
		return prevDeltaToken;
	}

	public void setPrevDeltaToken(String prevDeltaToken) {
		this.prevDeltaToken = prevDeltaToken;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * A plain String, so values are not limited to the TYPE constants.
	 */
	@Field
	private String deviceType;

	public String getDeltaToken() {
		return deltaToken;
	}

	public void setDeltaToken(String deltaToken) {
		this.deltaToken = deltaToken;
	}

	/**
	 * Starts false; remote wipe stays off until it is set explicitly.
	 */
	@Field
	private boolean remoteWipeEnabled = false;

	public String getUserName() {
		return userName;
	}

	public ObjectId getUserId() {
		return userId;
	}

	public void setUserId(ObjectId userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeviceImsi() {
		return deviceImsi;
	}

	public void setDeviceImsi(String deviceImsi) {
		this.deviceImsi = deviceImsi;
	}

	public String getDeviceTempPath() {
		return deviceTempPath;
	}

	public void setDeviceTempPath(String deviceTempPath) {
		this.deviceTempPath = deviceTempPath;
	}

	/**
	 * Public no-argument constructor through which the mapping layer can create instances before
	 * filling their fields.
	 */
	public Device() {
	}

	/**
	 * @return the id
	 */
	public ObjectId getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(ObjectId id) {
		this.id = id;
	}

	/**
	 * @return the deviceName
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * @param deviceName
	 *            the deviceName to set
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * @return the deviceMake
	 */
	public String getDeviceMake() {
		return deviceMake;
	}

	/**
	 * @param deviceMake
	 *            the deviceMake to set
	 */
	public void setDeviceMake(String deviceMake) {
		this.deviceMake = deviceMake;
	}

	/**
	 * @return the deviceModel
	 */
	public String getDeviceModel() {
		return deviceModel;
	}

	/**
	 * @param deviceModel
	 *            the deviceModel to set
	 */
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * @return the deviceManufacturer
	 */
	public String getDeviceManufacturer() {
		return deviceManufacturer;
	}

	/**
	 * @param deviceManufacturer
	 *            the deviceManufacturer to set
	 */
	public void setDeviceManufacturer(String deviceManufacturer) {
		this.deviceManufacturer = deviceManufacturer;
	}

	/**
	 * @return the isBlocked
	 */
	public boolean isBlocked() {
		return blocked;
	}

	/**
	 * @param isBlocked
	 *            the isBlocked to set
	 */
	public void setBlocked(boolean isBlocked) {
		this.blocked = isBlocked;
	}

	/**
	 * @return the lastModifiedTimestamp
	 */
	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	/**
	 * @param lastModifiedTimestamp
	 *            the lastModifiedTimestamp to set
	 */
	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * @param imei
	 *            the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @return the osType
	 */
	public String getOsType() {
		return osType;
	}

	/**
	 * @param osType
	 *            the osType to set
	 */
	public void setOsType(String osType) {
		this.osType = osType;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * @param osVersion
	 *            the osVersion to set
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * @return the deviceCreatedDate
	 */
	public String getDeviceCreatedDate() {
		return deviceCreatedDate;
	}

	/**
	 * @param deviceCreatedDate
	 *            the deviceCreatedDate to set
	 */
	public void setDeviceCreatedDate(String deviceCreatedDate) {
		this.deviceCreatedDate = deviceCreatedDate;
	}

	/**
	 * @return the deviceUUID
	 */
	public String getDeviceUUID() {
		return deviceUUID;
	}

	/**
	 * @param deviceUUID
	 *            the deviceUUID to set
	 */
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public boolean isRestoreEnabled() {
		return restoreEnabled;
	}

	public void setRestoreEnabled(boolean restoreEnabled) {
		this.restoreEnabled = restoreEnabled;
	}

	public boolean isDecoupled() {
		return decoupled;
	}

	public void setDecoupled(boolean decoupled) {
		this.decoupled = decoupled;
	}

	/**
	 * @return the deleted
	 */
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * @param deleted the deleted to set
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Prints only id, name and model after the header line, so the other fields do not appear in
	 * logs.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("DeviceElement: \n");
		sb.append("\t deviceId\t\t").append(id);
		sb.append("\t deviceName\t\t").append(deviceName);
		sb.append("\t deviceModel\t\t").append(deviceModel);
		return sb.toString();
	}

	/**
	 * @return the clientVersion
	 */
	public String getClientVersion() {
		return clientVersion;
	}

	/**
	 * @param clientVersion
	 *            the clientVersion to set
	 */
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	/**
	 * @return the destCollection
	 */
	public String getDestCollection() {
		return destCollection;
	}

	/**
	 * @param destCollection
	 *            the destCollection to set
	 */
	public void setDestCollection(String destCollection) {
		this.destCollection = destCollection;
	}

	/**
	 * @return the clientServiceVersion
	 */
	public String getClientServiceVersion() {
		return clientServiceVersion;
	}

	/**
	 * @param clientServiceVersion
	 *            the clientServiceVersion to set
	 */
	public void setClientServiceVersion(String clientServiceVersion) {
		this.clientServiceVersion = clientServiceVersion;
	}

	public boolean isRemoteWipeEnabled() {
		return remoteWipeEnabled;
	}

	public void setRemoteWipeEnabled(boolean remoteWipeEnabled) {
		this.remoteWipeEnabled = remoteWipeEnabled;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the lowercasePathConversionEnabled
	 */
	public boolean isLowercasePathConversionEnabled() {
		return lowercasePathConversionEnabled;
	}

	/**
	 * @param lowercasePathConversionEnabled
	 *            the lowercasePathConversionEnabled to set
	 */
	public void setLowercasePathConversionEnabled(boolean lowercasePathConversionEnabled) {
		this.lowercasePathConversionEnabled = lowercasePathConversionEnabled;
	}

	/**
	 * @return the canAdminRestore
	 */
	public boolean isCanAdminRestore() {
		return canAdminRestore;
	}

	/**
	 * @param canAdminRestore
	 *            the canAdminRestore to set
	 */
	public void setCanAdminRestore(boolean canAdminRestore) {
		this.canAdminRestore = canAdminRestore;
	}

}
