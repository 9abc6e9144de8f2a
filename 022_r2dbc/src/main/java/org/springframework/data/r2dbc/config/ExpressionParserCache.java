/*
 * Caches SpEL parsing so each distinct expression string is parsed once; null input yields null,
 * and parsing with a ParserContext is refused.
 */
package org.springframework.data.r2dbc.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.ParseException;
import org.springframework.expression.ParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Component;

/**
 * A SpEL {@link ExpressionParser} cache to reduce the load.
 *
 */
@Component
public class ExpressionParserCache implements ExpressionParser {

	/**
	 * 512 is only the map's initial capacity, not a cap on entries.
	 */
	private final Map<String, Expression> cache = new ConcurrentHashMap<>(512);
	private final ExpressionParser parser = new SpelExpressionParser();

	@Nullable
	@Override
	public Expression parseExpression(@Nullable String expressionString) throws ParseException {

		if (expressionString != null) {

			// computeIfAbsent parses at most once per key, even across threads; a ParseException
			// propagates without caching anything, so a later call retries.
			return cache.computeIfAbsent(expressionString, key -> {
				return parser.parseExpression(expressionString);
			});
		}
		return null;
	}

	@Override
	public Expression parseExpression(String expressionString, ParserContext context) throws ParseException {
		// Always throws, whatever the context.
		throw new UnsupportedOperationException("Parsing using ParserContext is not supported");
	}
}
