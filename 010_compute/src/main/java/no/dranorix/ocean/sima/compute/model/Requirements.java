/*
 * Holds what an Execution requires to run: a development-mode flag and a list of required plugins.
 * It is the inverse side of a one-to-one from Execution, so the link is stored with the execution,
 * while the plugin list is saved and deleted with this entity through cascade ALL. Jackson skips
 * the execution back-reference so the pair does not serialize in a cycle.
 */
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

@Entity
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Requirements {

	/**
	 * The database identifier.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@SuppressWarnings("unused")
	private long id;

	/**
	 * The execution that owns this set of requirements.
	 */
	@OneToOne(optional = false, mappedBy = "requirements")
	private Execution execution;

	/**
	 * Whether development mode is requested.
	 */
	@Column(name = "development_mode")
	private boolean developmentMode;

	/**
	 * List of required plugins.
	 */
	@Column(name = "plugins")
	@OneToMany(cascade = CascadeType.ALL)
	private List<RequiredPlugin> plugins = new ArrayList<>();

	// no-argument constructor intended for persistence mechanism
	public Requirements() {
	}

	/**
	 * Sets only the back-reference; the execution's requirements field must point here for the
	 * link to be stored.
	 */
	protected Requirements(Execution execution) {
		this.execution = execution;
	}

	@JsonIgnore
	public Execution getExecution() {
		return this.execution;
	}

	/**
	 * Returns the live list, so plugins added by callers are persisted with the entity.
	 */
	public List<RequiredPlugin> getPlugins() {
		return this.plugins;
	}

	@SuppressWarnings("unused")
	public void setPlugins(List<RequiredPlugin> plugins) {
		this.plugins = plugins;
	}

	@SuppressWarnings("unused")
	public boolean isDevelopmentMode() {
		return developmentMode;
	}

	@SuppressWarnings("unused")
	public void setDevelopmentMode(boolean developmentMode) {
		this.developmentMode = developmentMode;
	}

}
