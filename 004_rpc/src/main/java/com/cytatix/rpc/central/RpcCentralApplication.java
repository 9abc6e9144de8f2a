/*
 * Starts the Spring Boot application; component scanning from this package picks up the config, db
 * and sync beans.
 */
package com.cytatix.rpc.central;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class RpcCentralApplication {

    public static void main(String[] args) {
        SpringApplication.run(RpcCentralApplication.class, args);
    }
}
