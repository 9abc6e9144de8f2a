/*
 * Persistent, JSON-serializable record of a single location string, identified by a generated UUID
 * and inheriting its timestamps from TimeStampedEntity. The named query lists all of them ordered
 * by creation time. Jackson writes repeat references to the same instance as its uuid.
 */
package no.dranorix.ocean.sima.compute.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name = "Breakpoint.findAll", query = "select e from Breakpoint e order by e.created")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(property = "uuid", generator = ObjectIdGenerators.PropertyGenerator.class)
public class Breakpoint extends TimeStampedEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private UUID uuid;

	/**
	 * Starts as the literal "<undefined>", so an instance whose location was never set reports
	 * that text instead of null.
	 */
	private String location = "<undefined>";

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setId(UUID uuid) {
		this.uuid = uuid;
	}

}
