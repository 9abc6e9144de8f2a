/*
 * Renders one FunctionCondition to text. It only reacts inside the condition it was built for.
 * There it hands the nested SimpleFunction to a SimpleFunctionVisitor and copies that visitor's
 * output into a buffer when the function is left. When the condition itself is left, the buffer
 * goes to the consumer. Any other nested segment throws.
 */
package org.springframework.data.relational.core.sql.render;

import java.util.function.Consumer;

import org.springframework.data.relational.core.sql.FunctionCondition;
import org.springframework.data.relational.core.sql.SimpleFunction;
import org.springframework.data.relational.core.sql.Visitable;
import org.springframework.lang.Nullable;

/**
 * A {@link Visitor} implementation for visiting the parts of a {@link SimpleFunction} and generating the corresponding
 * rendered SQL.
 */
public class FunctionVisitor extends FilteredSubtreeVisitor {

    private final RenderContext context;

    // 用于渲染函数
    private final RenderTarget target;

    @Nullable
    private PartRenderer current;

    /**
     * Collects rendered function text until the matched condition is left.
     */
    private final StringBuilder part = new StringBuilder();

    public FunctionVisitor(FunctionCondition function, Consumer<CharSequence> target) {
        // The filter uses identity, so an equal but different condition instance is not matched.
        super(it -> it == function);
        this.context = function.getRenderContext();
        // Adapts the given Consumer to RenderTarget through a method reference.
        this.target = target::accept;
    }


    @Override
    DelegatingVisitor.Delegation enterNested(Visitable segment) {

        if (segment instanceof SimpleFunction) {
            SimpleFunctionVisitor visitor = new SimpleFunctionVisitor(context);
            current = visitor;
            return Delegation.delegateTo(visitor);
        }

        // Only a SimpleFunction is supported as a nested segment.
        throw new IllegalStateException("Cannot provide visitor for " + segment);
    }


    @Override
    Delegation leaveNested(Visitable segment) {
        // Output is appended only when a delegate exists. Clearing it afterwards keeps a later
        // leave from appending the same part twice.
        if (current != null) {
            part.append(current.getRenderedPart());
            current = null;
        }

        return super.leaveNested(segment);
    }


    @Override
    Delegation leaveMatched(Visitable segment) {
        // Passes the buffer itself, a CharSequence; in toString this appends it to the result
        // builder.
        target.onRendered(part);
        return super.leaveMatched(segment);
    }

}
