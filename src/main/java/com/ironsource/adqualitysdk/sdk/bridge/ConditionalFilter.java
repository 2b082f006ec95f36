package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Loop operation: resolves init once, then evaluates body
 * while condition resolves to true, resolving update after each pass.
 */
public final class ConditionalFilter extends Operation {
    private static int conditionIndex;
    private static int conditionCounter = 1;
    private static char[] conditionChars = {};
    private Operation body;
    private Expression condition;
    private Expression update;
    private Expression init;

    public ConditionalFilter(Expression init, Expression condition, Expression update, Operation body) {
        this.init = init;
        this.condition = condition;
        this.update = update;
        this.body = body;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)  {
            conditionCounter = (conditionIndex+1)%128;
            return true;
        }

        if (o == null || getClass() != o.getClass()) return false;
        ConditionalFilter that = (ConditionalFilter) o;
        if (this.init != null ? !this.init.equals(that.init) : that.init != null) return false;
        if (this.condition != null) {
            conditionCounter = (conditionIndex+53)%128;
            if ((!this.condition.equals(that.condition))) {
                conditionCounter = (conditionIndex+29)%128;
                return false;
            }
        } else if (that.condition != null) return false;
        if (this.update != null) {
            conditionCounter = (conditionIndex+121)%128;
            if (conditionCounter%2 == 0){
                this.update.equals(that.update);
                throw null;
            }
            if ((!this.update.equals(that.update))) {
                return false;
            }
        } else if (that.update != null) return false;
        return this.body != null ? this.body.equals(that.body) : that.body == null;
    }

    @Override
    public final int hashCode() {
        int value = 0;
        if (this.init != null) {
            conditionIndex = (conditionCounter+87)%128;
            value = this.init.hashCode();
            conditionIndex = (conditionCounter+5)%128;
        }
        value = 31 * value + (this.condition != null ? this.condition.hashCode() : 0);
        int falseValue;
        if (this.update != null) {
            falseValue = this.update.hashCode();
        } else {
            conditionIndex = (conditionCounter+39)%128;
            falseValue = 0;
        }
        value = 31 * value + falseValue;
        int reValue = 0;
        if (this.body != null) {
            reValue = this.body.hashCode();
            conditionIndex = (conditionCounter+93)%128;
        }
        value = 31 * value + reValue;
        return value;
    }

    @Override
    public final String toString() {
        StringBuilder out = new StringBuilder();

        out.append(decodeConditionalString(null, true, new int[]{}).intern());
        if (this.init != null) {
            conditionIndex = (conditionCounter+75)%128;
            out.append(this.init);
        }
        out.append(decodeConditionalString("", true, new int[]{}).intern());
        out.append(this.condition);
        out.append(decodeConditionalString("", true, new int[]{}).intern());

        if (this.update != null) {
            conditionCounter = (conditionIndex+87)%128;
            if (conditionCounter%2 == 0){
                out.append(this.update);
                throw null;
            }
            out.append(this.update);
        }

        out.append(decodeConditionalString("\u0001\u0001", false, new int[]{}).intern());

        out.append(this.body);

        return out.toString();
    }
    
    @Override
    public final Value evaluate(RequestContext context, SessionContext env) {
        runFilter(init, context, env);
        while (condition.resolve(context, env).asBoolean()) {
            Value evaluateVal = body.evaluate(context, env);
            if (evaluateVal.isNegated()) {
                break;
            }
            conditionIndex = (conditionCounter+101)%128;
            if (conditionIndex%2 != 0){
                boolean strict = evaluateVal.isStrict();
                int trap = 0 / 0;
                if (strict) {
                    conditionCounter = (conditionIndex+51)%128;
                    return evaluateVal;
                }
            } else if (evaluateVal.isStrict()) {
                conditionCounter = (conditionIndex+51)%128;
                return evaluateVal;
            }
            runFilter(update, context, env);
        }
        return new Value(null);
    }

    private static Value runFilter(Expression filter, RequestContext context, SessionContext env) {
        if (filter != null) {
            conditionCounter = (conditionIndex+49)%128;
            Value value = filter.resolve(context, env);
            conditionCounter = (conditionIndex+99)%128;
            if (conditionCounter%2 == 0) {
                int trap = 53 / 0;
            }
            return value;
        }
        return new Value(null);
    }

    /** Decodes an obfuscated string literal from the static character table. */
    private static String decodeConditionalString(String _data, boolean _doReverse, int[] _charMap) {
        byte[] _input; if (_data==null) {
            _input = null;
        } else {
            try {
                _input = _data.getBytes("ISO-8859-1");
            } catch (java.io.UnsupportedEncodingException _e2) {
                throw rethrow(_e2);
            }
        }

        synchronized (DecryptState.lock) {
            int _interleaf_base = _charMap[0],
                    _step1_size = _charMap[1],
                    _step2_size = _charMap[2],
                    _rotate = _charMap[3];

            char[] _step1 = conditionChars;
            char[] _step2, _step3;

            _step2 = new char[_step1_size];
            System.arraycopy(_step1, _interleaf_base, _step2, 0, _step1_size);

            if (_input != null) {
                _step3 = new char[_step1_size];
                char _previous = '\0';

                for (DecryptState.index = 0; DecryptState.index < _step1_size; DecryptState.index ++) {
                    if (((int) _input[DecryptState.index]) == 1) {
                        _step3[DecryptState.index] = (char) (((int) (_step2[DecryptState.index] << 1)) + 1 - ((int) _previous));
                    } else {
                        _step3[DecryptState.index] = (char) (((int) (_step2[DecryptState.index] << 1)) - ((int) _previous));
                    }
                    _previous = _step3[DecryptState.index];
                }

                _step2 = _step3;
            }

            if (_rotate > 0) {
                _step3 = new char[_step1_size];
                System.arraycopy(_step2, 0, _step3, 0, _step1_size);
                System.arraycopy(_step3, 0, _step2, _step1_size - _rotate, _rotate);
                System.arraycopy(_step3, _rotate, _step2, 0, _step1_size - _rotate);
            }

            if (_doReverse) {
                _step3 = new char[_step1_size];

                for (DecryptState.index = 0; DecryptState.index < _step1_size; DecryptState.index ++) {
                    _step3[DecryptState.index] = _step2[_step1_size - DecryptState.index - 1];
                }

                _step2 = _step3;
            }

            if (_step2_size > 0) {
                for (DecryptState.index = 0; DecryptState.index < _step1_size; DecryptState.index ++) {
                    _step2[DecryptState.index] -= _charMap[2];
                }
            }

            return new String(_step2);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
