/*
 * Maps a COLLECTION_DETAILS document holding one BACKUP_ collection name and the number of
 * entities assigned to it; the updater reads and raises entityCount to choose each user's
 * destination.
 */
package com.zallavia.domain;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "COLLECTION_DETAILS")
public class CollectionDetails {

	private static final long serialVersionUID = -8059463184094363912L;
	   
	@Id
    @Field
    private ObjectId id;
	
	@Field
	private String collectionName;
	
	/**
	 * A primitive long, so a new record holds 0 until it is set.
	 */
	@Field
	private long entityCount;

	public String getCollectionName() {
		return collectionName;
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public long getEntityCount() {
		return entityCount;
	}

	public void setEntityCount(long entityCount) {
		this.entityCount = entityCount;
	}
	
	
	
}
