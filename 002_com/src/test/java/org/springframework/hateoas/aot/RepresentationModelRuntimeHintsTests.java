/*
 * Checks that RepresentationModelRuntimeHints is registered as a RuntimeHintsRegistrar in the AOT
 * factories. It also checks that its hints allow reflective calls to the declared constructors and
 * methods of the five model types.
 */
package org.springframework.hateoas.aot;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.aot.hint.MemberCategory;
import org.springframework.aot.hint.RuntimeHints;
import org.springframework.aot.hint.RuntimeHintsRegistrar;
import org.springframework.aot.hint.predicate.RuntimeHintsPredicates;
import org.springframework.beans.factory.aot.AotServices;
import org.springframework.hateoas.CollectionModel;
import org.springframework.hateoas.EntityModel;
import org.springframework.hateoas.PagedModel;
import org.springframework.hateoas.RepresentationModel;

class RepresentationModelRuntimeHintsTests {

	@Test
	void registeredInAotFactoriesAndHintsTheFiveModelTypes() {
		// Loads every registrar listed in the AOT factories and keeps the first of this class;
		// orElseThrow fails the test when the class is not registered there.
		RuntimeHintsRegistrar registrar = AotServices.factories().load(RuntimeHintsRegistrar.class).asList().stream()
				.filter(RepresentationModelRuntimeHints.class::isInstance).findFirst().orElseThrow();

		RuntimeHints hints = new RuntimeHints();
		registrar.registerHints(hints, getClass().getClassLoader());

		// Each type must have both member categories, so a hint missing on any one type fails the
		// test.
		for (Class<?> type : new Class<?>[] { RepresentationModel.class, EntityModel.class, CollectionModel.class,
				PagedModel.class, PagedModel.PageMetadata.class }) {
			assertThat(RuntimeHintsPredicates.reflection().onType(type).withMemberCategories(
					MemberCategory.INVOKE_DECLARED_CONSTRUCTORS, MemberCategory.INVOKE_DECLARED_METHODS)).accepts(hints);
		}
	}
}
