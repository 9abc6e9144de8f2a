/*
 * Defines the countAll mapped statement, a SELECT that counts the rows of the entity's aliased
 * table. Its single numeric result is mapped to a Long.
 */
package org.springframework.data.mybatis.statement;

import java.util.Collections;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.session.Configuration;
import org.springframework.data.relational.core.sql.Expressions;
import org.springframework.data.relational.core.sql.Functions;
import org.springframework.data.relational.core.sql.Select;
import org.springframework.data.relational.core.sql.StatementBuilder;
import org.springframework.data.relational.core.sql.render.RenderContext;
import org.springframework.data.relational.core.sql.render.SqlRenderer;

class CountAll extends AbstractStatement {

    public CountAll() {
        super("countAll", SqlCommandType.SELECT);
    }

    @Override
    public String renderSql(RenderContext renderContext, TableInfo tableInfo) {
        // COUNT(*) counts rows whether or not their columns hold nulls, and with no WHERE clause
        // the whole table is counted.
        Select select = StatementBuilder.select(Functions.count(Expressions.asterisk()))
            .from(tableInfo.getAliasedTable())
            .build();
        return SqlRenderer.create(renderContext).render(select);
    }

    @Override
    protected void configureBuilder(Configuration config, String namespace, MappedStatement.Builder builder) {
        // The query yields one scalar column rather than entity rows, so the statement gets one
        // result map built for Long in place of an entity mapping.
        builder.resultMaps(Collections.singletonList(
            basicTypeResultMap(config, Long.class)
        ));
    }

}
