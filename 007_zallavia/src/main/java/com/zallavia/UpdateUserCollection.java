/*
 * Gives each non-guest user that has no sync destination a BACKUP_<n> collection, and keeps a
 * per-collection count in COLLECTION_DETAILS. It first reads the per-collection cap from the
 * configured BluVault record. It then counts the devices that point at each existing BACKUP_
 * collection and records counts only for collections not yet recorded. Each user is then placed in
 * a recorded collection whose count is below the cap, or in a newly named one when none is below
 * it.
 */
package com.zallavia;

import com.zallavia.config.AppConfig;
import com.zallavia.domain.BluVault;
import com.zallavia.domain.CollectionDetails;
import com.zallavia.domain.Device;
import com.zallavia.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

@ComponentScan
public class UpdateUserCollection {

	private static final String DEST_COLLECTION = "destCollection";
	private static final String COLLECTION_NAME = "collectionName";
	private static final String GUEST = "guest";
	private static final String BLUVAULT_NAME = "bluVaultName";
	private static final String DEV_ALLOWED_PER_COLLECTION = "devAllowPerCollection";
	/**
	 * Stays at 100 when no BluVault record or properties map is found; otherwise main replaces it
	 * before any user is placed.
	 */
	private static long entitiesAllowed=100;
	private static ApplicationContext applicationContext ;
	
	public static void main(String args[]) {
		try {
			applicationContext = new AnnotationConfigApplicationContext(UpdateUserCollection.class);
			MongoTemplate mongoTemplate = applicationContext.getBean(MongoTemplate.class);
			AppConfig appConfig = applicationContext.getBean(AppConfig.class);
			BluVault bluVault = mongoTemplate.findOne(new Query(Criteria.where(BLUVAULT_NAME).is(appConfig.getBluvaultName())), BluVault.class);
			// If the map lacks the key, parseLong receives null and throws, and the catch at the
			// end reports it before any user is touched.
			if (bluVault != null && bluVault.getComponentsProperties() != null)
				entitiesAllowed = Long.parseLong(bluVault.getComponentsProperties().get(DEV_ALLOWED_PER_COLLECTION));
			
			List<String> filteredCollections = mongoTemplate.getCollectionNames().stream()
					.filter(name -> name.matches("BACKUP_\\d+$")).collect(Collectors.toList());
			Map<String, Long> deviceData = new HashMap<>();
			for (String collectionName : filteredCollections) {
				Criteria criteria = new Criteria();
				criteria.andOperator(Criteria.where(DEST_COLLECTION).is(collectionName));
				Query query = new Query(criteria);
				// Counts Device documents whose destCollection equals this collection name.
				long count = mongoTemplate.count(query, Device.class);
				deviceData.put(collectionName, count);
			}
			for (Map.Entry<String, Long> entry : deviceData.entrySet()) {
				CollectionDetails collectionDetails = mongoTemplate.findOne(
						new Query(Criteria.where(COLLECTION_NAME).is(entry.getKey())), CollectionDetails.class);
				// Records that already exist keep their stored count; only missing ones are seeded
				// with the device count, so a rerun does not reset counts raised by earlier
				// assignments.
				if (collectionDetails == null) {
					collectionDetails = new CollectionDetails();
					collectionDetails.setCollectionName(entry.getKey());
					collectionDetails.setEntityCount(entry.getValue());
					mongoTemplate.save(collectionDetails);
				}
			}

			Criteria userCriteria = new Criteria();
			userCriteria.andOperator(Criteria.where(GUEST).is(false));
			Query query = new Query(userCriteria);
			List<User> userList = mongoTemplate.find(query, User.class);
			for (User user : userList) {
				// Users who already have a destination are left unchanged.
				if (user.getSyncDestinationCollection() == null || user.getSyncDestinationCollection().isEmpty()) {
					CollectionDetails collectionDetails = mongoTemplate.findOne(
							new Query(Criteria.where("entityCount").lt(entitiesAllowed)), CollectionDetails.class);
					String destinationCollectionName;
					if (collectionDetails == null) {
						long count = mongoTemplate.count(new Query(), CollectionDetails.class);
						// The new name comes from the number of recorded entries plus two, moved up
						// past any name already recorded. With 3 entries the user goes to BACKUP_5,
						// which is recorded here with a count of 1.
						long destinationCollectionCount = count + 2;
						while (mongoTemplate.exists(new Query(Criteria.where(COLLECTION_NAME).is("BACKUP_" + destinationCollectionCount)), CollectionDetails.class))
							destinationCollectionCount++;
						destinationCollectionName = "BACKUP_" + destinationCollectionCount;
						collectionDetails = new CollectionDetails();
						collectionDetails.setCollectionName(destinationCollectionName);
						collectionDetails.setEntityCount(1);
						mongoTemplate.save(collectionDetails);

					} else {
						destinationCollectionName = collectionDetails.getCollectionName();
						// The raised count is saved before the user, so the next user in the loop
						// sees it.
						collectionDetails.setEntityCount(collectionDetails.getEntityCount() + 1l);
						mongoTemplate.save(collectionDetails);
					}
					user.setSyncDestinationCollection(destinationCollectionName);
					mongoTemplate.save(user);

				}

			}

		} catch (Exception e) {
			// Any failure is only printed, and documents saved before it stay saved.
			e.printStackTrace();
		}
	}

}
