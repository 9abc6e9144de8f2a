/*
 * Records one point in an execution's timeline: job counts per state plus system load and free
 * memory at a timestamp. Rows get a generated id, and the composite index on execution id and
 * timestamp serves lookups of one execution's samples in time order. The public constructor fixes
 * execution and time; counters start at zero and are filled through setters.
 */
package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.springframework.data.annotation.ReadOnlyProperty;

/**
 * Column order matters: executionId comes first, so queries that filter by execution and then
 * range or sort by timestamp can use the index.
 */
@Entity
@Table(indexes = {
		@Index(name = "idx_timestamp", columnList = "executionId, timestamp")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineSample {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@SuppressWarnings("unused")
	private long id;
	@ReadOnlyProperty
	private UUID executionId;
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date timestamp;
	// Counters cover seven of the Job states; CREATED has no counter here.
	private int completed;
	private int running;
	private int failed;
	private int waiting;
	private int queued;
	private int held;
	private int cancelled;
	// Load and free memory are stored as given; no unit is fixed by this class.
	private double systemLoad;
	private double systemMemoryFree;

	@SuppressWarnings("unused")
	private TimelineSample() {
	}

	// The timestamp passes through setTimestamp, which stores the given Date object as is.
	public TimelineSample(UUID executionId, Date timestamp) {
		this.executionId = executionId;
		setTimestamp(timestamp);
	}

	public int getCompleted() {
		return completed;
	}

	public void setCompleted(int completed) {
		this.completed = completed;
	}

	public int getRunning() {
		return running;
	}

	public void setRunning(int running) {
		this.running = running;
	}

	public int getFailed() {
		return failed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}

	public int getWaiting() {
		return waiting;
	}

	public void setWaiting(int waiting) {
		this.waiting = waiting;
	}

	public int getQueued() {
		return queued;
	}

	public void setQueued(int queued) {
		this.queued = queued;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public int getHeld() {
		return held;
	}

	public void setHeld(int held) {
		this.held = held;
	}

	public int getCancelled() {
		return cancelled;
	}

	public void setCancelled(int cancelled) {
		this.cancelled = cancelled;
	}

	public double getSystemLoad() {
		return systemLoad;
	}

	public void setSystemLoad(double systemLoad) {
		this.systemLoad = systemLoad;
	}

	public double getSystemMemoryFree() {
		return systemMemoryFree;
	}

	public void setSystemMemoryFree(double systemMemoryFree) {
		this.systemMemoryFree = systemMemoryFree;
	}
}
