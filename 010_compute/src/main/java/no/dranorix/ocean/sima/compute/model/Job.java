/*
 * Persists and serializes a single compute job that belongs to an Execution, possibly spawned from
 * a parent job through the source link whose inverse is the children set. Both public constructors
 * start the job in CREATED and register it with its execution through addJob, so the execution
 * must be known at construction. setState stamps started when the job enters RUNNING and completed
 * when it reaches COMPLETED or FAILED, and getDuration and getFormattedDuration read those stamps.
 * Text setters cut input to the column sizes, and output paths are shown relative to the
 * execution's shared run directory.
 */
package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.springframework.data.annotation.ReadOnlyProperty;

/**
 * Jackson writes each Job in full once and afterwards refers to it by its identifier, so the
 * cycles through source and children serialize without looping; unknown JSON properties are
 * ignored and null fields omitted.
 */
@SuppressWarnings("unused")
@Entity
@NamedQuery(name = "Job.findAll", query = "select e from Job e order by e.created")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(
        property = "identifier",
        generator = ObjectIdGenerators.PropertyGenerator.class
)
public class Job extends TimeStampedEntity {

	/**
	 * An enumeration of the possible states for a {@link Job}.
	 */
	public enum State {
		COMPLETED,
		WAITING,
		FAILED,
		HELD,
		QUEUED,
		RUNNING,
		CANCELLED,
		CREATED
	}

	@Id
	private String identifier;

	/**
	 * Number of elements in an array job; 0 means not an array, which is what isArray tests.
	 */
	@Column(name = "array_length")
	@JsonIgnore
	private int array;

	/**
	 * When above 0, getScriptId appends this index, e.g. script id run with index 3 yields run_3.
	 */
	@Column(name = "array_index")
	@ReadOnlyProperty
	private int arrayIndex;

	/**
	 * Inverse side of source: JPA fills it from jobs whose source points here, so changing this
	 * set alone does not change the stored link.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "source")
	private Set<Job> children = new LinkedHashSet<>();

	/**
	 * Limited to 1024 characters, matching the truncation in setComment and setState(State,
	 * String).
	 */
	@Column(name = "comment", length = 1024)
	@ReadOnlyProperty
	private String comment;

	/**
	 * Owned relation: cascade ALL means dependencies are saved and removed together with the job.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "job", cascade = CascadeType.ALL)
	@JsonIgnore
	private Set<Dependency> dependencies = new LinkedHashSet<>();

	@Column(name = "error_path")
	@JsonIgnore
	private Path errorPath;

	/**
	 * Required; the public constructors set it and getExecution asserts it is present.
	 */
	@ManyToOne(optional = false)
	@ReadOnlyProperty
	private Execution execution;

	@ReadOnlyProperty
	private String scriptId;

	/**
	 * 1024-character column; setInstructions truncates input to fit.
	 */
	@Column(name = "instructions", length = 1024)
	@JsonIgnore
	private String instructions;

	@ReadOnlyProperty
	private String name;

	@Column(name = "output_path")
	@JsonIgnore
	private Path outputPath;

	@JsonIgnore
	private int retries;

	@JsonIgnore
	private String queue;

	/**
	 * Parent job, null for top-level jobs; the Job(Job) constructor sets it.
	 */
	@ManyToOne(optional = true)
	@ReadOnlyProperty
	private Job source;

	/**
	 * Set by setState on entering RUNNING, or copied from completed when the job finishes without
	 * having run.
	 */
	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "started", nullable = true)
	private Date started;

	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "completed", nullable = true)
	private Date completed;

	@ReadOnlyProperty
	private State state;

	@Column(name = "transitioning")
	@JsonIgnore
	private boolean transitioning;

	// user identity
	@JsonIgnore
	private String user;

	@Column(name = "shared_run_directory")
	@JsonIgnore
	private Path sharedRunDirectory;

	@Column(name = "local_run_directory")
	@JsonIgnore
	private Path localRunDirectory;

	// the step count for the job, starting at 1
	@SuppressWarnings("unused")
	private int step = 1;

	/**
	 * A value above 0 is appended by getDescriptiveName as JMX followed by the port.
	 */
	private int debugPort;

	/**
	 * Create a new job.
	 */
	private Job() {
		// The no-argument constructor registers with no execution; the execution field is left for
		// persistence to fill.
		this.state = State.CREATED;
	}

	/**
	 * Create a new job.
	 *
	 * @param execution the execution that will manage this job.
	 */
	public Job(Execution execution) {
		this.state = State.CREATED;
		this.execution = execution;
		// Registration happens inside the constructor before fields such as identifier are set, so
		// addJob receives a bare job in CREATED.
		this.execution.addJob(this);
	}

	/**
	 * Create a new job.
	 *
	 * @param parent The parent job; the new job joins the parent's execution.
	 */
	public Job(Job parent) {
		this.state = State.CREATED;
		// The parent is recorded as source, but the parent's children set is not updated here;
		// that set reflects the link only when loaded through mappedBy.
		this.setSource(parent);
		this.execution = parent.getExecution();
		this.execution.addJob(this);
	}

	/**
	 * Cancellable states are RUNNING, WAITING, HELD and QUEUED; CREATED is excluded, unlike in
	 * canChange.
	 */
	public boolean canCancel() {
		return State.RUNNING.equals(this.state)
				|| State.WAITING.equals(this.state)
				|| State.HELD.equals(this.state)
				|| State.QUEUED.equals(this.state);
	}

	/**
	 * Unlike canCancel this admits CREATED and excludes HELD; COMPLETED, FAILED and CANCELLED pass
	 * neither test.
	 */
	public boolean canChange() {
		return State.RUNNING.equals(this.state)
				|| State.CREATED.equals(this.state)
				|| State.QUEUED.equals(this.state)
				|| State.WAITING.equals(this.state);
	}

	public int getArray() {
		return this.array;
	}

	public int getArrayIndex() {
		return this.arrayIndex;
	}

	public Set<Job> getChildren() {
		return this.children;
	}

	public String getChildrenDescription() {
		// Joins child identifiers with a comma and space, e.g. a and b give "a, b"; no children
		// give an empty string.
		return this.children.stream().map(Job::getIdentifier).collect(Collectors.joining(", "));
	}

	public String getComment() {
		return this.comment;
	}

	public Date getCompleted() {
		return this.completed;
	}

	public Set<Dependency> getDependencies() {
		return this.dependencies;
	}

	/**
	 * Builds e.g. "array job <42> JMX8000" for an array job with debug port 8000, or "job <42>"
	 * for a plain job with no port.
	 */
	public String getDescriptiveName() {
		StringBuilder sb = new StringBuilder();
		if (isArray()) {
			sb.append("array ");
		}
		sb.append("job <");
		sb.append(getIdentifier());
		sb.append(">");
		if (getDebugPort() > 0) {
			sb.append(" JMX");
			sb.append(getDebugPort());
		}
		return sb.toString();
	}

	public String getDependencyDescription() {
		return this.dependencies.stream().map(Dependency::getDescription).collect(Collectors.joining(", "));
	}

	public String getEncodedIdentifier() {
		try {
			// Form-encodes the identifier for use in URLs, turning spaces into plus signs; if the
			// charset is rejected the raw identifier is returned.
			return URLEncoder.encode(this.identifier, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return this.identifier;
		}
	}

	public Path getErrorPath() {
		return this.errorPath;
	}

	public Execution getExecution() {
		// The assert only fires with assertions enabled; otherwise a missing execution is returned
		// as null.
		assert (this.execution != null);
		return this.execution;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public String getInstructions() {
		return this.instructions;
	}

	public String getName() {
		return this.name;
	}

	public Path getOutputPath() {
		return this.outputPath;
	}

	public String getQueue() {
		return this.queue;
	}

	@JsonIgnore
	public Path getRelativeOutputPath() {
		// A relative path is returned only when the output path exists without following links, so
		// a symbolic link counts even if its target is missing; any failed condition gives null.
		if (outputPath != null && getExecution().getSharedRunDirectory() != null && Files.exists(outputPath, LinkOption.NOFOLLOW_LINKS)) {
			return getExecution().getSharedRunDirectory().relativize(outputPath);
		}
		return null;
	}

	/**
	 * A started job still without completed is measured up to now; with no start the result is
	 * null.
	 */
	public Duration getDuration() {
		if (started == null) return null;
		if (completed == null) {
			return Duration.between(started.toInstant(), Instant.now());
		}
		return Duration.between(started.toInstant(), completed.toInstant());
	}

	@JsonIgnore
	public String getFormattedDuration() {
		if (getDuration() != null) {
			// Only whole seconds count: a 900 ms run has 0 seconds, so millis is 0 and the text is
			// no time, while 90 s gives 90000 ms, formatted with zero leading units suppressed as
			// 1 minute 30 seconds.
			final long millis = getDuration().getSeconds() * 1000L;
			if (millis < 1)
				return "no time";
			return DurationFormatUtils.formatDurationWords(millis, true, false);
		}
		return "not available";
	}

	public Job getSource() {
		return this.source;
	}

	public Date getStarted() {
		return this.started;
	}

	public State getState() {
		return this.state;
	}

	public String getUser() {
		return this.user;
	}

	public Path getSharedRunDirectory() {
		return this.sharedRunDirectory;
	}

	public Path getLocalRunDirectory() {
		return this.localRunDirectory;
	}

	public boolean hasChildren() {
		return !this.children.isEmpty();
	}

	public boolean isArray() {
		return this.array != 0;
	}

	public boolean isTransitioning() {
		return this.transitioning;
	}

	public void setArray(int array) {
		this.array = array;
	}

	public void setArrayIndex(int arrayIndex) {
		this.arrayIndex = arrayIndex;
	}

	public void setChildren(Set<Job> children) {
		this.children = children;
	}

	public void setComment(String comment) {
		// Cuts to at most 1024 characters; null stays null.
		this.comment = comment == null ? null : comment.substring(0, Math.min(comment.length(), 1024));
	}

	public void setCompleted(Date completed) {
		this.completed = completed;
	}

	public void setDependencies(Set<Dependency> dependencies) {
		this.dependencies = dependencies;
	}

	public void setErrorPath(Path errorPath) {
		this.errorPath = errorPath;
	}

	public void setExecution(Execution execution) {
		this.execution = execution;
	}

	@SuppressWarnings("unused")
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions == null ? null : instructions.substring(0, Math.min(instructions.length(), 1024));
	}

	public void setName(String name) {
		// Names, like queues, keep at most 256 characters.
		this.name = name == null ? null : name.substring(0, Math.min(name.length(), 256));
	}

	public void setOutputPath(Path outputPath) {
		this.outputPath = outputPath;
	}

	public void setQueue(String queue) {
		this.queue = queue == null ? null : queue.substring(0, Math.min(queue.length(), 256));
	}

	public void setSource(Job source) {
		this.source = source;
	}

	/**
	 * Set the state of the job.
	 *
	 * @param state one of the possible states.
	 */
	public void setState(State state) {
		// if we are already in the correct state, then we are good, ignore command
		if (state.equals(this.state))
			return;
		// The equality check above runs first, so re-entering RUNNING does not reset started;
		// state must not be null because equals is called on it.
		if (state.equals(State.RUNNING)) {
			started = new Date();
		}
		// Only COMPLETED and FAILED set completed; CANCELLED leaves it null, so getDuration of a
		// cancelled job that had started keeps measuring to now.
		if (state.equals(State.COMPLETED) || state.equals(State.FAILED)) {
			completed = new Date();
			if (started == null) {
				// A job that ends without passing through RUNNING gets started equal to completed,
				// so its duration is zero.
				started = completed;
			}
		}
		this.state = state;
	}

	/**
	 * Set the state of the job.
	 *
	 * @param state   one of the {@code State} enum values.
	 * @param comment text that describe the state.
	 */
	public void setState(State state, String comment) {
		setState(state);
		if (comment != null) {
			// A null comment keeps the previous one; unlike setComment this cannot clear it.
			this.comment = comment.substring(0, Math.min(comment.length(), 1024));
		}
	}

	/**
	 * Mark whether the job is transitioning between states.
	 *
	 * @param transition {@code true} while the job is transitioning.
	 */
	public void setTransitioning(boolean transition) {
		this.transitioning = transition;
	}

	/**
	 * Set the user.
	 *
	 * @param user the user identity.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	public void setSharedRunDirectory(Path directory) {
		this.sharedRunDirectory = directory;
	}

	public void setLocalRunDirectory(Path directory) {
		this.localRunDirectory = directory;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	@Override
	public String toString() {
		// Dependencies appear through their own toString; children and source are left out.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Job [id=");
		stringBuilder.append(this.identifier);
		stringBuilder.append(", name=");
		stringBuilder.append(this.name);
		stringBuilder.append(", array=");
		stringBuilder.append(this.isArray());
		stringBuilder.append(", user=");
		stringBuilder.append(this.user);
		stringBuilder.append(", shared run directory=");
		stringBuilder.append(this.sharedRunDirectory);
		stringBuilder.append(", local run directory=");
		stringBuilder.append(this.localRunDirectory);
		stringBuilder.append(", dependencies=");
		stringBuilder.append(this.getDependencies());
		stringBuilder.append(", instructions=");
		stringBuilder.append(this.getInstructions());
		stringBuilder.append(", state=");
		stringBuilder.append(this.state);
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public String getScriptId() {
		// Index 0 adds no suffix, so the first element of an array and a plain job both return the
		// bare script id.
		if (getArrayIndex() > 0) {
			return this.scriptId + "_" + getArrayIndex();
		}
		return this.scriptId;
	}

	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}

	public int getDebugPort() {
		return debugPort;
	}

	public void setDebugPort(int debugPort) {
		this.debugPort = debugPort;
	}

	public String getOutputFilename() {
		// Unlike getRelativeOutputPath this does not check that the file exists; only the last
		// name element is returned, e.g. out/job.log gives job.log, and "-" when either path is
		// missing.
		if (outputPath != null && getExecution().getSharedRunDirectory() != null) {
			return getExecution().getSharedRunDirectory().relativize(outputPath).getFileName().toString();
		}
		return "-";
	}

}
