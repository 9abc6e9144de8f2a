package com.zallavia.domain;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A directory user in USER. Guests get no backup collection; the others are given one in
 * syncDestinationCollection.
 */
@Document(collection = "USER")
public class User extends AdAttributes {

	@Id
	@Field
	private ObjectId id;

	@Field
	private boolean guest;

	@Field
	private String syncDestinationCollection;

	public String getSyncDestinationCollection() {
		return syncDestinationCollection;
	}

	public void setSyncDestinationCollection(String syncDestinationCollection) {
		this.syncDestinationCollection = syncDestinationCollection;
	}
}
