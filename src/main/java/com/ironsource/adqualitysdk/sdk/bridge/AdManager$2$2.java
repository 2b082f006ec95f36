package com.ironsource.adqualitysdk.sdk.bridge;

final class AdManager$2$2 implements Callback
{
    private AdRequest2 val$run;
    private AdManager.ValueSupplier val$supplier;
    private AdManager$2 this$1;
    
    AdManager$2$2(final AdManager$2 this$1, final AdRequest2 val$run, final AdManager.ValueSupplier val$supplier) {
        this.this$1 = this$1;
        this.val$run = val$run;
        this.val$supplier = val$supplier;
    }
    
    @Override
    public final void onReady() {
        AdManager.access$31100(this.this$1.this$0).removeCallback(this);
        AdManager.access$31500(this.this$1.this$0, this.val$run, this.val$supplier);
    }
}
