package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

/**
 * Resource list of an execution. All three resource lists are saved and removed together with the
 * manifest.
 */
@Entity
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Manifest extends TimeStampedEntity {

	/**
	 * An enumeration of the possible resource locations.
	 */
	public enum Location {
		PRIVATE,
		SHARED,
		PUBLIC
	}

	/**
	 * An enumeration of the supported resource policies.
	 */
	public enum Policy {
		OVERWRITE,
		LATEST,
		KEEP
	}

	/**
	 * The database identifier.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	/**
	 * The execution that owns this manifest.
	 */
	@OneToOne(optional = false, mappedBy = "manifest")
	private Execution execution;

	/**
	 * The resources policy.
	 */
	@Column(name = "policy")
	private Policy policy;

	/**
	 * The file resources.
	 */
	@Column(name = "files")
	@OneToMany(cascade = CascadeType.ALL)
	private List<FileResource> fileResources = new ArrayList<>();

	/**
	 * The folder resources.
	 */
	@Column(name = "folders")
	@OneToMany(cascade = CascadeType.ALL)
	private List<FolderResource> folderResources = new ArrayList<>();

	/**
	 * The link resources.
	 */
	@Column(name = "links")
	@OneToMany(cascade = CascadeType.ALL)
	private List<LinkResource> linkResources = new ArrayList<>();

	// no-argument constructor intended for persistence
	public Manifest() {
	}

	/**
	 * Execution holds the owning side of the relation (mappedBy), so this field alone does not
	 * link the two in the database.
	 */
	protected Manifest(Execution execution) {
		this.execution = execution;
	}

	@JsonIgnore
	public Execution getExecution() {
		return this.execution;
	}

	public List<FileResource> getFileResources() {
		return this.fileResources;
	}

	public List<FolderResource> getFolderResources() {
		return this.folderResources;
	}

	public List<LinkResource> getLinkResources() {
		return this.linkResources;
	}

	/**
	 * Searches the manifest for a resource associated with the provided path.
	 *
	 * @param path The path to the resource.
	 * @return The resource if found, {@code null} otherwise.
	 */
	public FileResource getResource(String path) {
		for (FileResource resource : this.fileResources) {
			// instanceof is false only for null, so null entries are skipped. A resource with a
			// null path throws here. If several resources share a path, the first one is returned.
			if ((resource instanceof FileResource) && (resource.getPath().equals(path))) {
				return resource;
			}
		}
		return null;
	}

	/**
	 * Set the file resources.
	 *
	 * @param fileResources list of file resources.
	 */
	public void setFileResources(List<FileResource> fileResources) {
		this.fileResources = fileResources;
	}

	/**
	 * Set the folder resources.
	 *
	 * @param folderResources the new folder resources.
	 */
	public void setFolderResources(List<FolderResource> folderResources) {
		this.folderResources = folderResources;
	}

	/**
	 * Set the link resources.
	 *
	 * @param linkResources list of link resources.
	 */
	public void setLinkResources(List<LinkResource> linkResources) {
		this.linkResources = linkResources;
	}

	public Policy getPolicy() {
		return this.policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

}
