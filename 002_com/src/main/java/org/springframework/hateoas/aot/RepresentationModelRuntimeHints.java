/*
 * Registers ahead-of-time reflection hints so that the HATEOAS representation model types keep
 * reflective access to their declared constructors and methods, such as in a native image. The
 * single method adds the same two member categories to every type in the fixed list.
 */
package org.springframework.hateoas.aot;

import java.util.List;

import org.springframework.aot.hint.MemberCategory;
import org.springframework.aot.hint.ReflectionHints;
import org.springframework.aot.hint.RuntimeHints;
import org.springframework.aot.hint.RuntimeHintsRegistrar;
import org.springframework.hateoas.CollectionModel;
import org.springframework.hateoas.EntityModel;
import org.springframework.hateoas.PagedModel;
import org.springframework.hateoas.RepresentationModel;

class RepresentationModelRuntimeHints implements RuntimeHintsRegistrar {

	/**
	 * The nested page metadata type is listed on its own because registering a type does not cover
	 * its nested types.
	 */
	private static final List<Class<?>> REPRESENTATION_MODELS = List.of(
			RepresentationModel.class,
			EntityModel.class,
			CollectionModel.class,
			PagedModel.class,
			PagedModel.PageMetadata.class);

	@Override
	public void registerHints(RuntimeHints hints, ClassLoader classLoader) {

		ReflectionHints reflection = hints.reflection();

		REPRESENTATION_MODELS.forEach(it -> {
			reflection.registerType(it, MemberCategory.INVOKE_DECLARED_CONSTRUCTORS,
					MemberCategory.INVOKE_DECLARED_METHODS);
		});
	}
}
