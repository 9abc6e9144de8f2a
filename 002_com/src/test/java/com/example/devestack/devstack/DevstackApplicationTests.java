/*
 * Passes when the full application context starts; the empty body asserts nothing further.
 */
package com.example.devestack.devstack;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class DevstackApplicationTests {

	@Test
	void contextLoads() {
	}

}
