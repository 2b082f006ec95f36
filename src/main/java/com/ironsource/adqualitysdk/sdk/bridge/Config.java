/*
 * Holds the settings for a bridge operation: a callback, an optional handler, a list of excluded
 * names, a depth and a set of integer thresholds. A Config is built only through Builder, which
 * fills one shared Options object with its setters and then attaches the callback, handler, names
 * and depth in build. Callers ask threshold questions by passing a position to the reaches methods
 * and getValueForLevel, and each one compares that position inclusively against one stored limit.
 * Options also records the classes of the callback, handler and data so that two configurations
 * can be compared with equals and hashCode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;

import java.util.List;

public final class Config {

    /**
     * Set only by Builder.build, which dereferences it, so a built Config always has a callback.
     */
    private Request2 listener;
    /**
     * Null when the three-argument build was used; Options.handlerClass is then null as well.
     */
    private Handler handler;
    /**
     * Each Config owns one Options; the Builder keeps writing into this same instance, so setter
     * calls made after build still change the returned Config.
     */
    private Options options = new Options();

    private Config() {
        // do nothing
    }

    /**
     * The comparison is inclusive. With the default limit of -1, any position of -1 or more
     * passes. With Integer.MAX_VALUE, only a position equal to Integer.MAX_VALUE passes, which in
     * practice turns the check off.
     */
    private static boolean isAtLeast(int pos, int value) {
        return pos >= value;
    }

    public final List<String> getNames() {
        return options.excludedNames;
    }

    public final int getDepth() {
        return options.level;
    }

    /**
     * Compares against limitA, written only by setThresholdLimit; with the default of -1, every
     * non-negative position reaches it.
     */
    public final boolean reachesMinLimit(int pos) {
        return isAtLeast(pos, options.limitA);
    }

    /**
     * Compares against limitE, which both setPrimaryLimit and setSecondaryEnabled write, so the
     * later of the two calls wins.
     */
    public final boolean reachesMaxLimit(int pos) {
        return isAtLeast(pos, options.limitE);
    }

    public final Request2 getCallback() {
        return listener;
    }

    public final Handler getHandler() {
        return handler;
    }

    /**
     * Returns limitC once pos reaches limitB, else 0. For example, with limitB 2 and limitC 5, pos
     * 3 gives 5 and pos 1 gives 0; with both left at their default of -1, any pos of -1 or more
     * gives -1.
     */
    public final int getValueForLevel(int pos) {
        if (isAtLeast(pos, options.limitB)) {
            return options.limitC;
        }
        return 0;
    }

    /**
     * Compares against limitF, written by setLimitValue and by setThresholdEnabled.
     */
    public final boolean reachesFirstLimit(int pos) {
        return isAtLeast(pos, options.limitF);
    }

    public final boolean isVerbose() {
        return options.verbose;
    }

    /**
     * Compares against limitD, written by setSecondaryLimit and by setSecondaryLimitEnabled.
     */
    public final boolean reachesSecondLimit(int pos) {
        return isAtLeast(pos, options.limitD);
    }

    /**
     * Returns the live Options rather than a copy, so the data class takes part in later equals
     * and hashCode checks.
     */
    public final Options setDataClass(Class dataClass) {
        options.dataClass = dataClass;
        return options;
    }

    /**
     * Value holder behind Config. equals and hashCode cover all thirteen fields, so two
     * configurations count as equal only if their names, depth, limits, verbosity, extra object
     * and recorded classes all match.
     */
    static final class Options {
        private Object extra;
        private List<String> excludedNames;
        private Class callbackClass;
        private Class dataClass;
        private Class handlerClass;
        private int level;
        /**
         * Limits that default to -1 are reached by any non-negative position, while those that
         * default to Integer.MAX_VALUE are effectively never reached.
         */
        private int limitA = -1;
        private int limitB = -1;
        private int limitC = -1;
        private int limitD = -1;
        private int limitE = Integer.MAX_VALUE;
        private int limitF = Integer.MAX_VALUE;
        private boolean verbose = true;

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null) {
                return false;
            }
            if (other instanceof Options) {
                Options o = (Options) other;
                if (level != o.level) {
                    return false;
                }
                if (limitA != o.limitA) {
                    return false;
                }
                if (limitB != o.limitB) {
                    return false;
                }
                if (limitC != o.limitC) {
                    return false;
                }
                if (limitD != o.limitD) {
                    return false;
                }
                if (limitE != o.limitE) {
                    return false;
                }
                if (limitF != o.limitF) {
                    return false;
                }
                if (verbose != o.verbose) {
                    return false;
                }
                // The class, list and extra fields are compared in a null-safe way: two nulls are
                // equal, and a null against a non-null value is not.
                if (dataClass != null ? !dataClass.equals(o.dataClass) : o.dataClass != null) {
                    return false;
                }
                if (callbackClass != null ? !callbackClass.equals(o.callbackClass) : o.callbackClass != null) {
                    return false;
                }
                if (handlerClass != null ? !handlerClass.equals(o.handlerClass) : o.handlerClass != null) {
                    return false;
                }
                if (excludedNames != null ? !excludedNames.equals(o.excludedNames) : o.excludedNames != null) {
                    return false;
                }
                return extra != null ? extra.equals(o.extra) : o.extra == null;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Combines the fields in the usual way, multiplying by 31 at each step, and uses 0 for
            // any null reference, so it agrees with equals.
            int result = dataClass != null ? dataClass.hashCode() : 0;
            result = 31 * result + (callbackClass != null ? callbackClass.hashCode() : 0);
            result = 31 * result + (handlerClass != null ? handlerClass.hashCode() : 0);
            result = 31 * result + (excludedNames != null ? excludedNames.hashCode() : 0);
            result = 31 * result + level;
            result = 31 * result + limitA;
            result = 31 * result + limitB;
            result = 31 * result + limitC;
            result = 31 * result + limitD;
            result = 31 * result + limitE;
            result = 31 * result + limitF;
            result = 31 * result + (verbose ? 1 : 0);
            result = 31 * result + (extra != null ? extra.hashCode() : 0);
            return result;
        }
    }

    /**
     * Builds a single Config and hands back that same instance. The limit setters may be called in
     * any order, but when two setters target one limit, the last call decides its value.
     */
    public static final class Builder {

        /**
         * Created together with the Builder; every build call returns this one object, so calling
         * build twice does not produce two independent configurations.
         */
        private Config config = new Config();

        public final Builder setPrimaryLimit(int value) {
            config.options.limitE = value;
            return this;
        }

        public final Builder setSecondaryLimit(int value) {
            config.options.limitD = value;
            return this;
        }

        public final Builder setTertiaryLimit(int value) {
            config.options.limitB = value;
            return this;
        }

        public final Builder setLevelValue(int value) {
            config.options.limitC = value;
            return this;
        }

        public final Builder setThresholdLimit(int value) {
            config.options.limitA = value;
            return this;
        }

        public final Builder setLimitValue(int value) {
            config.options.limitF = value;
            return this;
        }

        /**
         * Attaches the runtime pieces and records their classes in Options. The callback must not
         * be null, because its getClass call would throw a NullPointerException.
         */
        public final Config build(Request2 callback, Handler handler, List<String> names, int depth) {
            config.listener = callback;
            config.handler = handler;
            config.options.excludedNames = names;
            config.options.level = depth;
            config.options.callbackClass = callback.getClass();
            // A missing handler is recorded as a null class rather than causing a failure.
            config.options.handlerClass = handler != null ? handler.getClass() : null;
            return config;
        }

        /**
         * Same as the four-argument form but with no handler, leaving both handler and
         * handlerClass null.
         */
        public final Config build(Request2 callback, List<String> names, int depth) {
            return build(callback, null, names, depth);
        }

        /**
         * Sets limitB, the limit used by getValueForLevel. True makes the level value apply at any
         * position of -1 or more; false makes it apply only at Integer.MAX_VALUE.
         */
        public final Builder setPrimaryLimitEnabled(boolean value) {
            config.options.limitB = value ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder setVerbose(boolean value) {
            config.options.verbose = value;
            return this;
        }

        /**
         * Sets limitF: true gives -1, so reachesFirstLimit holds for any non-negative position;
         * false gives Integer.MAX_VALUE.
         */
        public final Builder setThresholdEnabled(boolean value) {
            config.options.limitF = value ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder setExtra(Object obj) {
            config.options.extra = obj;
            return this;
        }

        /**
         * Sets limitE, the limit checked by reachesMaxLimit, and overwrites any value given
         * earlier to setPrimaryLimit.
         */
        public final Builder setSecondaryEnabled(boolean value) {
            config.options.limitE = value ? -1 : Integer.MAX_VALUE;
            return this;
        }

        /**
         * Sets limitD, the limit checked by reachesSecondLimit, and overwrites any earlier
         * setSecondaryLimit value.
         */
        public final Builder setSecondaryLimitEnabled(boolean value) {
            config.options.limitD = value ? -1 : Integer.MAX_VALUE;
            return this;
        }
    }
}
