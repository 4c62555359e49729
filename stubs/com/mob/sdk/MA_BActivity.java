/* Stand-in for the billing SDK's billing screen: it bills nothing and closes unpaid. */
package com.mob.sdk;

import android.app.Activity;
import android.os.Bundle;

public class MA_BActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
