/*
 * Builds expression trees by hand from the bridge's node classes and evaluates them. lit wraps a
 * constant in a Holder, name reads a variable, assign writes one into the context, and eval
 * resolves a node in a fresh RequestContext and unwraps the resulting Value. The tests cover
 * arithmetic and comparison nodes, list literals and indexing into lists, maps, JSON objects and
 * arrays, blocks with their own scope, and for loops with break, continue and return. Further
 * tests check nodes whose construction or evaluation throws a RuntimeException.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The script language's node classes evaluate (the parser that builds them is not in the repo).
@RunWith(RobolectricTestRunner.class)
public class ExpressionEngineTest {

    private static Expression lit(Object value) {
        // A constant node: resolving it yields this value unchanged.
        return new Holder<>(value, null);
    }

    private static Expression name(String name) {
        return new NameExpression(name, null);
    }

    // The script's assignment node is not in the repo; this stands in for it: name = value.
    private static Expression assign(final String name, final Expression value) {
        // Resolves the right side first, then stores its unwrapped value under name. It returns
        // the resolved Value, so an assignment can itself serve as an expression or statement
        // inside DelegateCondition.
        return new Expression(null) {
            @Override
            public Value evaluate(RequestContext context, SessionContext session) {
                Value result = value.resolve(context, session);
                context.set(name, result.getValue());
                return result;
            }
        };
    }

    private static Object eval(Expression expression) {
        // Every call gets a new context, so variables never carry over between eval calls; the
        // session is null, which these nodes tolerate.
        return expression.resolve(new RequestContext(null), null).getValue();
    }

    @Test
    public void arithmeticAndComparisons() {
        // Int plus int stays an int (5). With a long operand the sum is a long, 5000000000, past
        // the int range. A string operand turns + into concatenation, "a" + 1 giving "a1".
        assertEquals(5, eval(new AddEvaluator(lit(2), lit(3), null)));
        assertEquals(5000000000L, eval(new AddEvaluator(lit(1), lit(4999999999L), null)));
        assertEquals("a1", eval(new AddEvaluator(lit("a"), lit(1), null)));
        // 4 * 2.5 yields the double 10.0, 7 % 3 yields 1, and multiplying a string gives null
        // instead of throwing.
        assertEquals(10.0, eval(new MultiplyEvaluator(lit(4), lit(2.5), null)));
        assertEquals(1, eval(new ModuloEvaluator(lit(7), lit(3), null)));
        assertNull(eval(new MultiplyEvaluator(lit("x"), lit(2), null)));

        // RotatingStringDecoder is asserted true for 1 vs 2 and "a" vs "b", and false for 2 vs 2.0
        // and "a" vs "a". So an int and a double of the same value count as equal.
        assertEquals(true, eval(new RotatingStringDecoder(lit(1), lit(2), null)));
        assertEquals(false, eval(new RotatingStringDecoder(lit(2), lit(2.0), null)));
        assertEquals(false, eval(new RotatingStringDecoder(lit("a"), lit("a"), null)));
        assertEquals(true, eval(new RotatingStringDecoder(lit("a"), lit("b"), null)));
        // PairCipherDecoder holds for 1 vs 2 and fails for 2 vs 2; XorKeyDecoder holds for 2 vs 2
        // and fails for 3 vs 2.
        assertEquals(true, eval(new PairCipherDecoder(lit(1), lit(2), null)));
        assertEquals(false, eval(new PairCipherDecoder(lit(2), lit(2), null)));
        assertEquals(true, eval(new XorKeyDecoder(lit(2), lit(2), null)));
        assertEquals(false, eval(new XorKeyDecoder(lit(3), lit(2), null)));

        // || gives the left side when it is truthy, else the right side
        assertEquals("left", eval(new TableStringDecoder(lit("left"), lit("right"), null)));
        // The number 0 counts as falsy here, so the right side is returned.
        assertEquals("right", eval(new TableStringDecoder(lit(0), lit("right"), null)));
    }

    @Test
    public void listLiteralsAndIndexing() throws Exception {
        // Elements are evaluated in order when the list node resolves, so the middle AddEvaluator
        // becomes 20 in the resulting list.
        Expression list = new ListExpression(Arrays.asList(lit(10), new AddEvaluator(lit(10), lit(10), null), lit("x")), null);
        assertEquals(Arrays.asList(10, 20, "x"), eval(list));
        // Indexing evaluates the list node again and takes position 1, the computed 20.
        assertEquals(20, eval(new IndexExpression(list, lit(1), null)));

        Map<String, Object> map = new HashMap<>();
        map.put("k", "v");
        // The same index node reads a Map by key, a JSONObject by field name, and a Java array by
        // position.
        assertEquals("v", eval(new IndexExpression(lit(map), lit("k"), null)));
        assertEquals(7, eval(new IndexExpression(lit(new JSONObject("{\"n\":7}")), lit("n"), null)));
        assertEquals("b", eval(new IndexExpression(lit(new String[]{"a", "b"}), lit(1), null)));
    }

    @Test
    public void blockIfElseAndLoopWithBreakAndContinue() {
        // One scope shared by every statement below, so results of earlier steps stay visible to
        // later ones.
        RequestContext scope = new RequestContext(null);

        // var r; { if (1 < 2) r = "then"; else r = "else"; }  (the block has a scope of its own)
        new AllOfCondition(Collections.singletonList(name("r"))).evaluate(scope, null);
        Operation ifElse = new IfElseCondition(new PairCipherDecoder(lit(1), lit(2), null),
                new DelegateCondition(assign("r", lit("then"))), new DelegateCondition(assign("r", lit("else"))));
        // CompositeFilter is the block: its statements run in a scope of their own.
        new CompositeFilter(Collections.singletonList(ifElse)).evaluate(scope, null);
        assertEquals("then", scope.get("r"));
        new CompositeFilter(Collections.<Operation>singletonList(new DelegateCondition(assign("local", lit(1))))).evaluate(scope, null);
        // local was only assigned inside a block, so the outer scope never sees it.
        assertNull(scope.get("local"));

        // for (i = 0; i < 10; i = i + 1) { if (i < 6) {} else break; if (i != 3) sum = sum + i; else continue; n = n + 1 }
        new AllOfCondition(Arrays.asList(assign("sum", lit(0)), assign("n", lit(0)))).evaluate(scope, null);
        // Statement 1 breaks through ExpressionFilter once i is not below 6. Statement 2 adds i to
        // sum unless i is 3, where DecodedConstantNode continues and skips the n increment.
        List<Operation> body = Arrays.asList(
                new IfElseCondition(new PairCipherDecoder(name("i"), lit(6), null), new DelegateCondition(lit(null)), new ExpressionFilter()),
                new IfElseCondition(new RotatingStringDecoder(name("i"), lit(3), null),
                        new DelegateCondition(assign("sum", new AddEvaluator(name("sum"), name("i"), null))), new DecodedConstantNode()),
                new DelegateCondition(assign("n", new AddEvaluator(name("n"), lit(1), null))));
        // Arguments are init, condition, update and body, as in a for loop header.
        Value result = new ConditionalFilter(assign("i", lit(0)), new PairCipherDecoder(name("i"), lit(10), null),
                assign("i", new AddEvaluator(name("i"), lit(1), null)), new CompositeFilter(body)).evaluate(scope, null);

        // A loop ended by break, not return, yields a null value.
        assertNull(result.getValue());
        // i runs 0 to 5; i = 3 is skipped by continue, so sum = 0+1+2+4+5 = 12 and n = 5. At i = 6
        // the break ends the loop before the update, leaving i at 6.
        assertEquals(0 + 1 + 2 + 4 + 5, scope.get("sum"));
        assertEquals(5, scope.get("n"));
        assertEquals(6, scope.get("i"));
    }

    @Test
    public void returnEndsTheLoopWithItsValue() {
        RequestContext scope = new RequestContext(null);
        // The condition is always true, so only the return ends the loop. At i = 3 the else branch
        // returns i * 10.
        Value result = new ConditionalFilter(assign("i", lit(0)), lit(true), assign("i", new AddEvaluator(name("i"), lit(1), null)),
                new IfElseCondition(new PairCipherDecoder(name("i"), lit(3), null), new DelegateCondition(lit(null)),
                        new NegatedCondition(new MultiplyEvaluator(name("i"), lit(10), null)))).evaluate(scope, null);
        // isStrict marks the Value as a return that ended the loop; it carries 30 from i = 3, and
        // isNegated stays false.
        assertTrue(result.isStrict());
        assertEquals(30, result.getValue());
        assertFalse(result.isNegated());
    }

    @Test
    public void nodesThatNeedHiddenStringsThrow() {
        // script functions and names decode their strings from emptied tables: that fails, and stays so
        assertThrows(RuntimeException.class, () -> new Command("tag", "f", new JSONObject()));
        // A session whose only non-null part is a Registry; evaluating the Reference2 against it
        // throws a RuntimeException.
        SessionContext session = new SessionContext(null, null, null, null, new Registry());
        assertThrows(RuntimeException.class, () -> new Reference2("name", null).evaluate(new RequestContext(null), session));
    }
}
