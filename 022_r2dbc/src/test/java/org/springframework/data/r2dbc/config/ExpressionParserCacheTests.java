/*
 * Checks that ExpressionParserCache returns the same Expression object for repeated text, that the
 * cached one still evaluates ("1 + 2" gives 3), and that different text gets a separate one.
 */
package org.springframework.data.r2dbc.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.expression.Expression;

class ExpressionParserCacheTests {

	@Test
	void theSameTextGivesTheSameParsedExpression() {
		ExpressionParserCache parser = new ExpressionParserCache();

		Expression first = parser.parseExpression("1 + 2");

		assertThat(parser.parseExpression("1 + 2")).isSameAs(first);
		assertThat(first.getValue()).isEqualTo(3);
		assertThat(parser.parseExpression("2 + 2")).isNotSameAs(first);
	}
}
