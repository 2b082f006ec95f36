/*
 * Resolves both operands, left first, then picks one of three tests: a numeric comparison when
 * both convert to numbers, a text comparison when both raw values are strings, otherwise a test on
 * the raw values; what each outcome means is up to the subclass.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// An (in)equality: numbers are compared by value, strings by their text, anything else by identity;
// the subclass says what each outcome means.
public abstract class ComparisonBase extends BinaryExpression {
    public ComparisonBase(Expression left, Expression right, EvaluationContext context) {
        super(left, right, context);
    }

    abstract boolean isNonZero(int comparison);

    abstract boolean isNotSame(Object left, Object right);

    abstract boolean notEquals(String left, String right);

    @Override
    public Value evaluate(RequestContext context, SessionContext session) {
        Value left = getLeft().resolve(context, session);
        Value right = getRight().resolve(context, session);
        Number leftNumber = left.asNumber();
        Number rightNumber = right.asNumber();
        if (leftNumber != null && rightNumber != null) {
            // Double.compare gives a negative, zero or positive int, so 3 against 3.0 gives 0;
            // unlike ==, it also gives 0 for NaN against NaN and puts -0.0 below 0.0.
            return new Value(isNonZero(Double.compare(leftNumber.doubleValue(), rightNumber.doubleValue())));
        }
        if (left.getValue() instanceof String && right.getValue() instanceof String) {
            return new Value(notEquals((String) left.getValue(), (String) right.getValue()));
        }
        return new Value(isNotSame(left.getValue(), right.getValue()));
    }
}
