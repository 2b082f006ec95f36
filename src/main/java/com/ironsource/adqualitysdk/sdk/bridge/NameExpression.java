package com.ironsource.adqualitysdk.sdk.bridge;

// A name of the script language: the variable of that name in the scopes around it.
public final class NameExpression extends Expression {
    private final String name;

    public NameExpression(String name, EvaluationContext context) {
        super(context);
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final Value evaluate(RequestContext context, SessionContext session) {
        // An undeclared name and a name set to null both evaluate to a Value holding null.
        return new Value(context.get(name));
    }
}
