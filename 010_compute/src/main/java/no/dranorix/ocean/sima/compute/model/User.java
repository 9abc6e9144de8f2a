package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.springframework.data.annotation.ReadOnlyProperty;

/**
 * JSON identity uses the login, so a user referenced again is written as its login.
 */
@SuppressWarnings("unused")
@Entity
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(
    property = "login",
    generator = ObjectIdGenerators.PropertyGenerator.class
)
public class User extends TimeStampedEntity {

	/**
	 * The login name.
	 */
	@Id
	@Column(name = "login")
	private String login;

	/**
	 * The local group where login belongs.
	 */
	@Column(name = "localgroup")
	private String group;

	/**
	 * The full pathname for the license file.
	 */
	@Column(name = "license_file")
	private Path licenseFile;

	/**
	 * The local working directory. A non-shared
	 * working directory.
	 */
	@Column(name = "local_working_directory")
	private Path localWorkingDirectory;

	/**
	 * The shared working directory.
	 */
	@Column(name = "shared_working_directory")
	private Path sharedWorkingDirectory;

	/**
	 * Inverse side of Execution.owner, loaded eagerly. Assigning this list does not change
	 * ownership in the database.
	 */
	@OneToMany(
			fetch = FetchType.EAGER,
			mappedBy = "owner"
	)
	@ReadOnlyProperty
	private List<Execution> executions = new ArrayList<>();

	// no-argument constructor
	public User() {
	}

	/**
	 * Create a new user.
	 *
	 * @param login the user login.
	 * @param group the local group.
	 */
	public User(String login, String group) {
		this.login = login;
		this.group = group;
	}

	public String getLogin() {
		return this.login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public List<Execution> getExecutions() {
		return this.executions;
	}

	public void setExecutions(List<Execution> executions) {
		this.executions = executions;
	}

	public String getGroup() {
		return this.group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setLicenseFile(Path licenseFile) {
		this.licenseFile = licenseFile;
	}

	public Path getLicenseFile() {
		return this.licenseFile;
	}

	/**
	 * Set the local, non-shared working directory of the user.
	 *
	 * @param directory full path to the local working directory.
	 */
	public void setLocalWorkingDirectory(Path directory) {
		this.localWorkingDirectory = directory;
	}

	/**
	 * The local, non-shared working directory of the user.
	 */
	public Path getLocalWorkingDirectory() {
		return this.localWorkingDirectory;
	}

	/**
	 * The shared working directory of the user.
	 */
	public Path getSharedWorkingDirectory() {
		return this.sharedWorkingDirectory;
	}

	/**
	 * Set the shared working directory of the user.
	 *
	 * @param directory full path to the shared working directory
	 */
	public void setSharedWorkingDirectory(Path directory) {
		this.sharedWorkingDirectory = directory;
	}

	public Path getStorageDirectory() {
		// Throws if no shared working directory is set. For example, /data/u gives
		// /data/u/storage.
		return getSharedWorkingDirectory().resolve("storage");
	}
}
