/*
 * Boots the Spring application; component scanning and entity discovery start from this package
 * and cover its subpackages.
 */
package com.selrivik.face;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FaceApplication {

    public static void main(String[] args) {
        SpringApplication.run(FaceApplication.class, args);
    }
}
