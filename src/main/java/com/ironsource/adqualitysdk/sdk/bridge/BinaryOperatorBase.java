/*
 * Resolves the left operand, then the right, and converts each to a number; if either conversion
 * gives null the result is a Value holding null and compute is never called, so subclasses only
 * ever see two non-null numbers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// A numeric operator: both sides are numbers, the subclass computes the result.
public abstract class BinaryOperatorBase extends BinaryExpression {
    public BinaryOperatorBase(Expression left, Expression right, EvaluationContext context) {
        super(left, right, context);
    }

    public abstract Number compute(Number left, Number right);

    @Override
    public Value evaluate(RequestContext context, SessionContext session) {
        Number left = getLeft().resolve(context, session).asNumber();
        Number right = getRight().resolve(context, session).asNumber();
        return new Value(left != null && right != null ? compute(left, right) : null);
    }
}
