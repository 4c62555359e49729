package com.torrinex.mobbfun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The home screen: shows HomeNativeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HomeNativeFragment()).commit();
        }
    }
}
