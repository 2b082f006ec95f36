package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// The script parser's tree builder is not in the repo. It is reached only from Command's constructor
// after it decodes hidden strings (which throws), so it has the members called with the plainest body.
final class Resolver {
    Resolver(String tag, String name) {
    }

    /**
     * Never returns normally; callers get no Operation.
     */
    final Operation build(List<Object> tokens) {
        throw new UnsupportedOperationException("the script parser is not part of this build");
    }
}
