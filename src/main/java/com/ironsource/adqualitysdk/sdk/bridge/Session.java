/*
 * SessionBuilder fills a single Session through chained calls that each return the builder: a
 * later call overwrites either single class, while classes and commands only accumulate.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

// The classes and script functions a method hook is built from (see Invocation.MethodDispatcher).
public final class Session {
    private Class outputClass;
    private Class inputClass;
    private final List<Class> classes = new ArrayList<>();
    /**
     * Both lists keep the order of the add calls and accept duplicates and null.
     */
    private final List<Command> commands = new ArrayList<>();

    public static final class SessionBuilder {
        private final Session session = new Session();

        public final SessionBuilder setOutputClass(Class type) {
            session.outputClass = type;
            return this;
        }

        public final SessionBuilder setInputClass(Class type) {
            session.inputClass = type;
            return this;
        }

        public final SessionBuilder addClass(Class type) {
            session.classes.add(type);
            return this;
        }

        public final SessionBuilder addCommand(Command command) {
            session.commands.add(command);
            return this;
        }

        /**
         * Returns the builder's own Session, not a copy, so further builder calls still change it.
         */
        public final Session build() {
            return session;
        }
    }
}
