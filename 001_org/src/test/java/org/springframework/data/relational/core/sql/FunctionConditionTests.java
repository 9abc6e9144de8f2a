/*
 * Builds a FIND_IN_SET condition through FunctionCondition.of with the MySQL render context. It
 * checks that the condition renders as a bare function call through toString and as the WHERE
 * clause of a Select through SqlRenderer. It also checks that two separate builds with the same
 * arguments are equal and have the same hash.
 */
package org.springframework.data.relational.core.sql;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.data.relational.core.dialect.MySqlDialect;
import org.springframework.data.relational.core.dialect.RenderContextFactory;
import org.springframework.data.relational.core.sql.render.RenderContext;
import org.springframework.data.relational.core.sql.render.SqlRenderer;

class FunctionConditionTests {

	/**
	 * The condition and the renderer share this one context, so the standalone text and the text
	 * in the SELECT come from the same dialect settings.
	 */
	private final RenderContext context = new RenderContextFactory(MySqlDialect.INSTANCE).createRenderContext();

	private final Table person = Table.create("person");

	private final Condition condition = FunctionCondition.of(context, "FIND_IN_SET", SQL.literalOf("x"),
			person.column("name"));

	@Test
	void rendersTheFunctionAloneAndInsideASelect() {
		assertThat(condition.toString()).isEqualTo("FIND_IN_SET('x', person.name)");

		Select select = Select.builder().select(person.column("id")).from(person).where(condition).build();
		assertThat(SqlRenderer.create(context).render(select))
				.isEqualTo("SELECT person.id FROM person WHERE FIND_IN_SET('x', person.name)");
	}

	@Test
	void repeatedRenderingGivesTheSameTextEqualityAndHash() {
		Condition same = FunctionCondition.of(context, "FIND_IN_SET", SQL.literalOf("x"), person.column("name"));

		// Rendering twice must give the same text, so toString must not change the condition's
		// state.
		assertThat(condition.toString()).isEqualTo(condition.toString());
		// The two conditions are built separately from the same function name, literal and column,
		// so equality and hash must depend on those values and not on object identity.
		assertThat(condition).isEqualTo(same).hasSameHashCodeAs(same);
	}
}
