/*
 * Persistent state of one compute run: its lifecycle state and status message, the jobs and
 * breakpoints it owns, run directories, manifest, requirements, tuning parameters and notification
 * settings. A new instance starts in LIMBO with a manifest built around itself. setState moves it
 * through the State values and stamps the start and end times that getDuration and the formatted
 * getters read. Progress and average job time are derived on each call from the current job list
 * rather than stored. Before each update the inherited timestamp hook runs, then the manifest's
 * own hook.
 */
package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.UUID;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyClass;
import javax.persistence.MapKeyColumn;
import javax.persistence.MapKeyEnumerated;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.springframework.data.annotation.ReadOnlyProperty;

@Entity
@NamedQuery(name = "Execution.findAll", query = "select e from Execution e order by e.created")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(property = "uuid", generator = ObjectIdGenerators.PropertyGenerator.class)
public class Execution extends TimeStampedEntity {

	/**
	 * The predicates below split these states: canDelete accepts COMPLETED, TERMINATED and LIMBO,
	 * and canTerminate accepts the other five, so every state allows exactly one of the two.
	 */
	public static enum State {
		LIMBO,
		READY,
		QUEUED,
		RUNNING,
		SUSPENDED,
		FAILED,
		COMPLETED,
		TERMINATED
	}

	/**
	 * Keys of the parameters map, stored by constant name, so renaming a constant leaves rows
	 * saved under the old name without a matching constant.
	 */
	public static enum ExecutionParameter {
		MAX_CONCURRENT_CONDITION_RUNS,
		MAX_CONCURRENT_WORKFLOW_RUNS,
		MAX_ARRAY_JOB_SIZE,
		MAX_SIMA_MEM_SIZE,
		CONCURRENT_ARRAY_JOBS,
		MEMORY_LIMIT,
		CPU_TIME_LIMIT,
		JOB_QUEUE,
		CPUS_PER_TASK,
		NODE_NAME_LIST,
	}

	/**
	 * Formats a byte count with one decimal. With si true, 1500 gives exp = 1 and "1.5 kB"; counts
	 * below the unit, negatives included, come back as the plain number with " B". Both callers
	 * pass si true.
	 */
	private static String humanReadableByteCount(final long bytes, final boolean si) {
		final int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		final int exp = (int) (Math.log(bytes) / Math.log(unit));
		// exp is 1 for kilo, so charAt(exp-1) takes the first prefix letter; binary units add the
		// "i", as in "KiB".
		final String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private UUID uuid;

	@OneToMany
    private List<Breakpoint> breakpoints = new ArrayList<>();
	
	/**
	 * The Job side owns this link through its execution field, so addJob alone does not set the
	 * foreign key. With orphanRemoval, a job dropped from this list is deleted when the change is
	 * flushed.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "execution", orphanRemoval = true)
    @ReadOnlyProperty
	private List<Job> jobs = new ArrayList<>();
	
	private String name;
	
	@ReadOnlyProperty
	private String statusMessage;
	
	@ReadOnlyProperty
	private State state;
	
	@JsonIgnore
	@ReadOnlyProperty
	private String file;
	
	@ReadOnlyProperty
	private String task;
	
	@ReadOnlyProperty
	private String workflow;
	
	@ReadOnlyProperty
	private String comment;

    @ReadOnlyProperty
    @ManyToOne
    private User owner;
	
	@JsonIgnore
	@Column(name = "local_run_directory")
	private Path localRunDirectory;

	@JsonIgnore
	@Column(name = "shared_run_directory")
	private Path sharedRunDirectory;

	@ReadOnlyProperty
	@OneToOne(fetch = FetchType.EAGER)
	private Job initial;
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "started")
	private Date started;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "ended")
	private Date ended;
	
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "manifest")
	private Manifest manifest;

	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "requirements")
	private Requirements requirements;

	/**
	 * Stored in the parameters table, one row per key, with the enum name as param_key and the
	 * value as text.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "parameters")
	@MapKeyColumn(name = "param_key", nullable = false)
	@MapKeyClass(ExecutionParameter.class)
	@MapKeyEnumerated(EnumType.STRING)
	@Column(name = "param_value")
	private Map<ExecutionParameter, String> parameters = new HashMap<>();

	private long uploadSize;

	private long workspaceSize;

	@Column(name = "email_address")
	private String emailAddress;

	@Column(name = "send_email_on_end")
	private boolean sendEmailOnEnd;

	@JsonIgnore
	@Column(name = "request_url")
	private String requestUrl;

	@Column(name = "client_endpoint_url")
	private String clientEndpointUrl;

	@Column(name = "client_endpoint_secret")
	private String clientEndpointSecret;

	/**
	 * Fixes the starting point: LIMBO with a message asking for more details, and a manifest tied
	 * to this execution, which onUpdate later relies on being present.
	 */
	public Execution() {
		this.state = State.LIMBO;
		this.statusMessage = "More details are required before execution";
		this.manifest = new Manifest(this);
	}
	
	public void addBreakpoint(Breakpoint breakpoint) {
		this.breakpoints.add(breakpoint);
	}

	public void addJob(Job job) {
		this.jobs.add(job);
	}
	
	public boolean canDelete() {
		return State.COMPLETED.equals(state) || State.TERMINATED.equals(state) || State.LIMBO.equals(state);
	}
	
	public boolean canTerminate() {
		return State.SUSPENDED.equals(state) || State.FAILED.equals(state) || State.QUEUED.equals(state) || State.READY.equals(state) || State.RUNNING.equals(state);
	}

	public List<Breakpoint> getBreakpoints() {
		return this.breakpoints;
	}
	
	public String getComment() {
		return comment;
	}
	
	/**
	 * Null until the run first enters RUNNING. While ended is unset, the span runs up to the
	 * current instant, so repeated calls return growing values.
	 */
	public Duration getDuration() {
		if (started == null) return null;
		if (ended != null) {
			return Duration.between(started.toInstant(), ended.toInstant());
		} else {
			return Duration.between(started.toInstant(), Instant.now());
		}
	}
	
	public String getFile() {
		return file;
	}
	
	@JsonIgnore
	public String getFormattedAverageExecutionTime() {
		// Averages whole seconds over non-array jobs that have a duration. Jobs of 30 s and 45 s
		// give 37.5, formatted from 37 500 ms; an empty selection or an average of zero yields
		// "not available".
		final OptionalDouble a = 
				this.getJobs().stream()
					.filter(j -> !j.isArray())
					.filter(j -> j.getDuration() != null)
					.mapToDouble(j -> j.getDuration().getSeconds())
					.average();
		if (a.isPresent() && a.getAsDouble() > 0) {
			return DurationFormatUtils.formatDurationWords((long)(a.getAsDouble() * 1000), true, false);
		} else {
			return "not available";
		}
	}
		
	@JsonIgnore
	public String getFormattedDuration() {
		if (getDuration() != null) {
			// getSeconds drops the fraction, so runs shorter than one second count as zero and
			// report "not available".
			long millis = getDuration().getSeconds() * 1000;
			if (millis <= 0) return "not available";
			return DurationFormatUtils.formatDurationWords(millis, true, false);
		} else {
			return "not available";
		}
	}
	
	@JsonIgnore
	public String getFormattedUploadSize() {
		return humanReadableByteCount(uploadSize, true);
	}

	@JsonIgnore
	public String getFormattedWorkspaceSize() {
		return humanReadableByteCount(workspaceSize, true);
	}

	public Job getInitial() {
		return initial;
	}

	public List<Job> getJobs() {
		return jobs;
	}
	
	public Manifest getManifest() {
		return manifest;
	}

	public String getName() {
		return name;
	}

	public User getOwner() {
		return owner;
	}

	public double getProgress() {
		// Percentage of jobs in COMPLETED; for example, 3 of 4 gives 75.0. Returning 0 when none
		// completed also covers an empty list, so the divisor is never zero.
		final long completed = 
				jobs.stream().filter(j -> j.getState().equals(Job.State.COMPLETED)).count();
		if (completed == 0) {
			return 0;
		} else {
			return ((double)completed) / ((double)jobs.size()) * 100.0;
		}
	}

	public Requirements getRequirements() {
		return requirements;
	}

	public State getState() {
		return state;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getTask() {
		return task;
	}

	public long getUploadSize() {
		return uploadSize;
	}

	public UUID getUuid() {
		return uuid;
	}

	public String getWorkflow() {
		return workflow;
	}

	public Path getLocalRunDirectory() {
		return localRunDirectory;
	}

	public Path getSharedRunDirectory() {
		return sharedRunDirectory;
	}

	public long getWorkspaceSize() {
		return workspaceSize;
	}
	
	/**
	 * TERMINATED counts as finished here alongside COMPLETED, while FAILED does not.
	 */
	public boolean hasCompleted() {
		return State.COMPLETED.equals(this.state) || State.TERMINATED.equals(this.state);
	}

	public boolean hasFailed() {
		return state.equals(State.FAILED);
	}

	/**
	 * False in COMPLETED, SUSPENDED and TERMINATED; LIMBO, READY, QUEUED, RUNNING and FAILED still
	 * allow new jobs.
	 */
	public boolean mayCreateJobs() {
		return !State.COMPLETED.equals(this.state) && !State.SUSPENDED.equals(this.state) && !State.TERMINATED.equals(this.state);
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setInitial(Job initial) {
		this.initial = initial;
	}

	public void setManifest(Manifest manifest) {
		this.manifest = manifest;
	}

    public void setName(String name) {
		this.name = name;
	}

	public void setOwner(User owner) {
		this.owner = owner;
	}

	public void setRequirements(Requirements requirements) {
		this.requirements = requirements;
	}

	/**
	 * The message is replaced even when the state does not change; only a real change stamps
	 * times. Entering RUNNING sets started, so a later return to RUNNING, for instance from
	 * SUSPENDED, restarts it. COMPLETED or FAILED sets ended, and TERMINATED sets neither.
	 */
	public void setState(State state, String message) {
		this.statusMessage = message;
		if (state.equals(this.state)) return;
		if (state.equals(State.RUNNING)) {
			started = new Date();
		}
		if (state.equals(State.COMPLETED) || state.equals(State.FAILED)) {
			ended = new Date();
		}
		this.state = state;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public void setUploadSize(long uploadSize) {
		this.uploadSize = uploadSize;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}

	public void setLocalRunDirectory(Path directory) {
		this.localRunDirectory = directory;
	}

	public void setSharedRunDirectory(Path directory) {
		this.sharedRunDirectory = directory;
	}

	public void setWorkspaceSize(long workspaceSize) {
		this.workspaceSize = workspaceSize;
	}
	
	/**
	 * Runs as a JPA pre-update callback: the inherited timestamp update first, then the
	 * manifest's, so a null manifest would throw here.
	 */
	@Override
	@PreUpdate
	protected void onUpdate() {
		super.onUpdate();
		this.manifest.onUpdate();
	}

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

	public boolean isSendEmailOnEnd() {
		return sendEmailOnEnd;
	}

	public void setSendEmailOnEnd(boolean sendEmailOnEnd) {
		this.sendEmailOnEnd = sendEmailOnEnd;
	}

    /**
     * Started and duration are appended only when the run has started, since getDuration is null
     * exactly when started is.
     */
    @Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Execution [uuid=");
		builder.append(uuid);
		builder.append(", name=");
		builder.append(name);
		builder.append(", state=");
		builder.append(state);
		if (started != null) {
			builder.append(", started=");
			builder.append(started);
		}
		if (getDuration() != null) {
			builder.append(", duration=");
			builder.append(getDuration());
		}
		builder.append("]");
		return builder.toString();
	}

    public String getRequestUrl() {
		return requestUrl;
    }

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public Map<ExecutionParameter, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<ExecutionParameter, String> parameters) {
		this.parameters = parameters;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getClientEndpointUrl() {
		return clientEndpointUrl;
	}

	public void setClientEndpointUrl(String clientEndpointUrl) {
		this.clientEndpointUrl = clientEndpointUrl;
	}

	public String getClientEndpointSecret() {
		return clientEndpointSecret;
	}

	public void setClientEndpointSecret(String clientEndpointSecret) {
		this.clientEndpointSecret = clientEndpointSecret;
	}

}
