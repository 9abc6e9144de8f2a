/*
 * Records that one job waits on a set of determinant jobs, tagged with a dependency type whose
 * only constant is AFTEROK. Determinants load eagerly with the dependency. Callers build the set
 * through addDeterminant, then attach the waiting job and the type by setters. getDescription and
 * toString render the determinants by their identifiers for display and logging.
 */
package no.dranorix.ocean.sima.compute.model;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.springframework.data.annotation.ReadOnlyProperty;

@Entity
public class Dependency {

	public static enum Type {
		AFTEROK,
	}
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private long id;

    /**
     * Every entity operation but removal cascades to the determinant jobs, which other jobs and
     * dependencies may still reference.
     */
    @ManyToMany(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
    @ReadOnlyProperty
    private Set<Job> determinants = new HashSet<>();
    
    @ManyToOne
    @ReadOnlyProperty
    private Job job;
    
    @ReadOnlyProperty
    private Type type;
    
    /**
     * Backed by a HashSet, so adding a job that equals one already present, as decided by Job's
     * equals and hashCode, keeps a single entry. Iteration order in getDescription and toString is
     * not fixed.
     */
    public void addDeterminant(Job job) {
    	this.determinants.add(job);
    }
    
    /**
     * With determinants A and B this gives "After A, B" in set order; an empty set gives "After "
     * with nothing following.
     */
    public String getDescription() {
		return "After " + this.determinants.stream().map(Job::getIdentifier).collect(Collectors.joining(", "));
    }
    
    public Set<Job> getDeterminants() {
		return determinants;
	}

	public Job getJob() {
		return job;
	}

	public Type getType() {
		return type;
	}
	
	public void setJob(Job job) {
		this.job = job;
	}

	public void setType(Type type) {
		this.type = type;
	}

    @Override
    public String toString() {
    	final StringBuilder builder = new StringBuilder();
    	builder.append("Dependency #");
    	builder.append(this.id);
    	builder.append(" [job=");
    	// A dependency whose job is not set yet shows job=null.
    	builder.append(this.job == null ? null : this.job.getIdentifier());
    	builder.append(", type=");
    	builder.append(this.type);
    	builder.append(", dependants=");
    	// Joins the determinant identifiers with a bare comma under the label dependants; an empty
    	// set leaves the label with nothing after it.
    	for (final Iterator<Job> iterator = this.determinants.iterator(); iterator.hasNext(); ) {
    		final Job job = iterator.next();
    		builder.append(job.getIdentifier());
    		if (iterator.hasNext()) {
    			builder.append(",");
    		}
    	}
    	builder.append("]");
		return builder.toString();
    	
    }
    
}
