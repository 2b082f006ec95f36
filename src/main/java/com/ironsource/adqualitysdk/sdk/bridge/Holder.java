package com.ironsource.adqualitysdk.sdk.bridge;

// A literal of the script language: evaluates to the value it holds.
public class Holder<T> extends Expression {
    private final T value;

    public Holder(T value, EvaluationContext context) {
        super(context);
        this.value = value;
    }

    // The name a declaration item brings in; a literal names none.
    public NameExpression getExpression() {
        return null;
    }

    @Override
    public Value evaluate(RequestContext context, SessionContext session) {
        // Wraps the same held value on every evaluation; evaluating has no side effects.
        return new Value(value);
    }
}
