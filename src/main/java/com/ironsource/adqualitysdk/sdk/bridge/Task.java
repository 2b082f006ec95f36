package com.ironsource.adqualitysdk.sdk.bridge;

// A unit of work posted to a Handler or run in place; perform() may throw, run() hands that on unchecked.
public abstract class Task implements Runnable {
    public abstract void perform() throws Exception;

    @Override
    public final void run() {
        try {
            perform();
        } catch (RuntimeException e) {
            // Unchecked exceptions go out as they are, checked ones wrapped in RuntimeException,
            // so Runnable callers see one kind.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
