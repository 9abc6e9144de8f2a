/*
 * Starts the application through Spring Boot, which auto-configures and component-scans from this
 * package downward.
 */
package com.example.devestack.devstack;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DevstackApplication {

    public static void main(String[] args) {
        SpringApplication.run(DevstackApplication.class, args);
    }

}
