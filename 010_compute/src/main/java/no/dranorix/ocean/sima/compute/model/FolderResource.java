/*
 * Persistent record of one folder in a manifest location. It holds the path as given, a size that
 * callers set later, and a modification time taken at construction.
 */
package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.File;
import java.time.Instant;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
public class FolderResource {
	
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
	
	@Column(name = "location")
	private Manifest.Location location;

	@Column(name = "path")
	private String path;

	@Column(name = "size")
	private long size;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "timestamp")
	private Date timestamp;
	
	@SuppressWarnings("unused")
	private FolderResource() {}
	
	/**
	 * The path is stored without separator changes, and size stays 0 until setSize.
	 * File.lastModified returns 0 for a missing folder, so the timestamp then becomes the epoch.
	 */
	public FolderResource(final Manifest.Location location, final String path, final File file) {
		this.location = location;
		this.path = path;
		this.timestamp = Date.from(Instant.ofEpochMilli(file.lastModified()));
	}
	
	public Manifest.Location getLocation() {
		return location;
	}
	
	public String getPath() {
		return path;
	}
	
	public long getSize() {
		return size;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	
}
