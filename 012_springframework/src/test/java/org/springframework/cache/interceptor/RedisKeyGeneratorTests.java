/*
 * Checks two key generators against Finder's methods. Without an annotation, a key lists every
 * parameter as name:value joined by colons. @CustomCacheable's args keep only the named ones, and
 * a name that matches no parameter is refused with an IllegalArgumentException naming the method.
 * The plus generator keeps every parameter until setUseCustomKey(true) is called.
 */
package org.springframework.cache.interceptor;

import static org.assertj.core.api.Assertions.assertThat;

import java.lang.reflect.Method;

import org.junit.Test;
import org.springframework.cache.annotation.CustomCacheable;

public class RedisKeyGeneratorTests {

	public static class Finder {
		public String find(String id, int page) {
			return null;
		}

		@CustomCacheable(args = "id")
		public String findById(String id, int page) {
			return null;
		}

		@CustomCacheable(args = "unknown")
		public String findByUnknown(String id, int page) {
			return null;
		}

		/**
		 * This method gives the target finder args = "str" under the same signature as
		 * String.indexOf, which is used below.
		 */
		@CustomCacheable(args = "str")
		public int indexOf(String str, int fromIndex) {
			return 0;
		}
	}

	private final Finder finder = new Finder();

	private Method method(String name) throws NoSuchMethodException {
		return Finder.class.getMethod(name, String.class, int.class);
	}

	@Test
	public void keyHoldsEveryParameterOrOnlyTheAnnotatedOnes() throws Exception {
		RedisKeyGenerator generator = new RedisKeyGenerator();

		// The keys use Finder's parameter names id and page, with page's value 2 turned to text.
		assertThat(generator.generate(finder, method("find"), "a", 2)).isEqualTo("id:a:page:2");
		assertThat(generator.generate(finder, method("findById"), "a", 2)).isEqualTo("id:a");

		// String's own method carries no parameter names (arg0, arg1), so "str" matches none of them.
		try {
			generator.generate(finder, String.class.getMethod("indexOf", String.class, int.class), "a", 2);
			// AssertionError is not caught by the IllegalArgumentException clause, so reaching
			// this line fails the test.
			throw new AssertionError("a key without the annotated parameters must be refused");
		} catch (IllegalArgumentException expected) {
			assertThat(expected.getMessage()).contains("indexOf");
		}
	}

	@Test
	public void plusKeyUsesTheAnnotationOnlyWhenAskedTo() throws Exception {
		org.springframework.cache.interceptor.plus.RedisKeyGenerator generator =
				new org.springframework.cache.interceptor.plus.RedisKeyGenerator();

		// With the flag off, the annotation is ignored, and a null argument appears as null in the
		// key.
		assertThat(generator.generate(finder, method("findById"), "a", null)).isEqualTo("id:a:page:null");

		generator.setUseCustomKey(true);
		assertThat(generator.generate(finder, method("findById"), "a", 2)).isEqualTo("id:a");
		try {
			generator.generate(finder, method("findByUnknown"), "a", 2);
			throw new AssertionError("an unknown arg name must be refused");
		} catch (IllegalArgumentException expected) {
			assertThat(expected.getMessage()).contains("findByUnknown");
		}
	}
}
