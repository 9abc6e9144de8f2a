package no.dranorix.ocean.sima.compute.model;

import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Pairs a source file at one location with a target file at another.
 */
@Entity
public class LinkResource {

	@Id
	protected String identifier;

	private String sourceFile;
	private Manifest.Location sourceLocation;
	private String targetFile;
	private Manifest.Location targetLocation;

	// private constructor intended for persistence
	@SuppressWarnings("unused")
	private LinkResource() {
	}

	/**
	 * Create a new link resource.
	 *
	 * @param sourceLocation the location of the source file.
	 * @param sourceFile     the source file.
	 * @param targetLocation the location of the target file.
	 * @param targetFile     the target file.
	 */
	public LinkResource(Manifest.Location sourceLocation, String sourceFile, Manifest.Location targetLocation, String targetFile) {
		// Every instance gets a new random id, so two links with the same files are still separate
		// rows.
		this.identifier = UUID.randomUUID().toString();
		this.sourceLocation = sourceLocation;
		this.sourceFile = sourceFile;
		this.targetLocation = targetLocation;
		this.targetFile = targetFile;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public String getSourceFile() {
		return this.sourceFile;
	}

	public Manifest.Location getSourceLocation() {
		return this.sourceLocation;
	}

	public String getTargetFile() {
		return this.targetFile;
	}

	public Manifest.Location getTargetLocation() {
		return this.targetLocation;
	}

}
