/*
 * Persistent description of one file in a manifest location. It holds the file as given, a
 * forward-slash path, and the size, modification time and executable flag read from disk when
 * constructed. Checksum and refresh are filled only through setters.
 */
package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.time.Instant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.apache.commons.lang3.SystemUtils;

@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileResource {

	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
	
	@Column(name = "checksum")
	private String checksum;

	@Column(name = "file", length = 1024)
	protected String file;
	
	@Column(name = "location")
	protected Manifest.Location location;

	@Column(name = "path", length = 1024)
	protected String path;

	@Column(name = "refresh")
	private boolean refresh;
	
	@Column(name = "excutable")
	private boolean executable = false;
	
	@Column(name = "timestamp")
	private Instant timestamp;
	
	@Column(name = "size")
	private long size;
	
	/**
	 * No-argument constructor for JPA to instantiate entities when loading.
	 */
	@SuppressWarnings("unused")
	private FileResource() {}
	
	/**
	 * Reads the file system once; an IOException from reading the modification time propagates to
	 * the caller.
	 */
	public FileResource(final Manifest.Location location, final String path, final File file) throws IOException {
		this.location = location;
		setFile(file.toString());
		// Only the path is normalized: "a\b\c.txt" becomes "a/b/c.txt", while file keeps the
		// platform form used by toFile.
		this.path = path.replace('\\', '/');
		
		// On Windows the executable flag is not queried and stays false.
		if (!SystemUtils.IS_OS_WINDOWS) {
			this.executable = file.canExecute();
		}
		if (file.exists()) {
		    // NOFOLLOW_LINKS takes the time of a symbolic link itself, whereas length follows the
		    // link. For a missing file, timestamp stays null and size stays 0.
		    this.timestamp = Files.getLastModifiedTime(file.toPath(), LinkOption.NOFOLLOW_LINKS).toInstant();
		    this.size = file.length();
		}
	}

	public String getChecksum() {
		return checksum;
	}

	public String getFile() {
		return file;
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

	public Instant getTimestamp() {
		return timestamp;
	}
	
	public boolean isExecutable() {
		return executable;
	}

	public boolean isRefresh() {
		return refresh;
	}
	
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public void setExecutable(boolean executable) {
		this.executable = executable;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}
	
	public void setSize(long size) {
		this.size = size;
	}

	public void setTimestamp(final Instant timestamp) {
		this.timestamp = timestamp;
	}

	public File toFile() {
		return new File(this.getFile());
	}

	/**
	 * Leaves out id, timestamp and size.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FileResource [");
		builder.append("checksum=");
		builder.append(checksum);
		builder.append(", file=");
		builder.append(file);
		builder.append(", location=");
		builder.append(location);
		builder.append(", path=");
		builder.append(path);
		builder.append(", refresh=");
		builder.append(refresh);
		builder.append(", executable=");
		builder.append(executable);
		builder.append("]");
		return builder.toString();
	}

}
