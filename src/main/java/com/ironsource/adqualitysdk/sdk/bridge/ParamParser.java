package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// The script parser's tokenizer is not in the repo. It is reached only from Command's constructor
// after it decodes hidden strings (which throws), so it has the member called with the plainest body.
final class ParamParser {
    /**
     * Never returns normally, so callers get no token list, not even null.
     */
    static List<Object> parseParams(String tag, String name, String source) {
        throw new UnsupportedOperationException("the script parser is not part of this build");
    }
}
