/*
 * Builds the MongoDB client from AppConfig properties. Host and port form the server address, and
 * user and password form a credential tied to the configured database, which is also the database
 * name the Spring configuration uses.
 */
package com.zallavia.config;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.data.mongodb.config.AbstractMongoConfiguration;
import org.springframework.stereotype.Component;

@Component
public class MongoDBConfig extends AbstractMongoConfiguration {

	@Autowired
	private AppConfig appConfig;

	@Bean
	@Override
	public MongoClient mongoClient() {

		// The port property must be numeric, or parseInt throws while the client bean is created.
		ServerAddress serverAddress = new ServerAddress(appConfig.getPropAddress(),
				Integer.parseInt(appConfig.getPropPort()));
		MongoCredential mongoCredential = MongoCredential.createCredential(appConfig.getPropUser(), getDatabaseName(),
				appConfig.getPropPassword().toCharArray());
		MongoClientOptions mongoClientOptions = new MongoClientOptions.Builder().build();
		return new MongoClient(serverAddress, mongoCredential, mongoClientOptions);
	}

	@Override
	protected String getDatabaseName() {
		return appConfig.getPropDatabase();
	}

}
