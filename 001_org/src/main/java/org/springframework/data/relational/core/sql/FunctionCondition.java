/*
 * Lets a named SQL function call with its argument expressions stand where a Condition is
 * expected. The RenderContext given at creation is kept so the condition can render itself in
 * toString through FunctionVisitor, without an outer renderer. A visit enters this node, walks the
 * wrapped SimpleFunction, then leaves. FunctionVisitor relies on that order to match this node and
 * delegate the function.
 */
package org.springframework.data.relational.core.sql;

import java.util.Arrays;
import java.util.List;

import org.springframework.data.relational.core.sql.render.FunctionVisitor;
import org.springframework.data.relational.core.sql.render.RenderContext;
import org.springframework.util.Assert;

public class FunctionCondition extends ConstantCondition implements Condition {

    private final RenderContext renderContext;

    private final SimpleFunction function;

    private FunctionCondition(RenderContext context, SimpleFunction function) {
        // The inherited constant text is empty, since visiting and toString use the wrapped
        // function instead.
        super("");
        this.renderContext = context;
        this.function = function;
    }

    public static Condition of(RenderContext context, String functionName, List<Expression> parameters) {
        // 获取一个 条件
        return new FunctionCondition(context, SimpleFunction.create(functionName, parameters));
    }


    /**
     * Varargs form; the arguments are wrapped as a list and passed on to the list overload.
     */
    public static Condition of(RenderContext context, String functionName, Expression... parameters) {
        return of(context, functionName, Arrays.asList(parameters));
    }


    @Override
    public void visit(Visitor visitor) {

        Assert.notNull(visitor, "Visitor must not be null");

        // Entering before the function and leaving after it gives a filtered visitor a matched
        // node around one nested segment.
        visitor.enter(this);

        function.visit(visitor);

        visitor.leave(this);
    }


    @Override
    public String toString() {
        // The visitor is filtered to this instance, and its output is appended to a new builder.
        StringBuilder builder = new StringBuilder();
        FunctionVisitor visitor = new FunctionVisitor(this, builder::append);
        this.visit(visitor);
        return builder.toString();

    }


    /**
     * FunctionVisitor reads this to build the nested SimpleFunctionVisitor with the same context.
     */
    public RenderContext getRenderContext() {
        return renderContext;
    }

    public SimpleFunction getFunction() {
        return function;
    }
}
