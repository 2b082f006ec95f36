package com.common.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoundScratchTest {
    @Test
    public void t() throws Exception {
        System.out.println("SCRATCH pkg " + UserApp.curApp().getPackageName() + " ver " + UserAppHelper.getVersionName(UserApp.curApp()));
        java.io.InputStream is = UserApp.curApp().getAssets().open("sdk.config");
        System.out.println("SCRATCH " + new String(is.readAllBytes()));
    }
}
