/*
 * Resolves both operands and orders them, as numbers when both convert to numbers, else as text
 * when both hold strings; the subclass turns the sign of that ordering into true or false.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// An ordering: compares two numbers (or two strings); the subclass says which outcomes are true.
public abstract class DecoderBase extends BinaryExpression {
    public DecoderBase(Expression left, Expression right, EvaluationContext context) {
        super(left, right, context);
    }

    abstract boolean isNegative(int comparison);

    @Override
    public Value evaluate(RequestContext context, SessionContext session) {
        Value left = getLeft().resolve(context, session);
        Value right = getRight().resolve(context, session);
        Number leftNumber = left.asNumber();
        Number rightNumber = right.asNumber();
        if (leftNumber != null && rightNumber != null) {
            // Double.compare yields a negative, zero or positive int, e.g. 2 against 3 gives -1.
            return new Value(isNegative(Double.compare(leftNumber.doubleValue(), rightNumber.doubleValue())));
        }
        if (left.getValue() instanceof String && right.getValue() instanceof String) {
            return new Value(isNegative(((String) left.getValue()).compareTo((String) right.getValue())));
        }
        // Mixed or other operand types yield false rather than throwing.
        return new Value(false);
    }
}
