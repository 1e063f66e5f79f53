package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Shows the string given by the "stringId" extra as a Toast and closes.
 */
public class ToastActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must put a string resource id under "stringId"; the default 0 names no resource.
        Toast.makeText(this, getIntent().getIntExtra("stringId", 0), Toast.LENGTH_SHORT).show();
        // Finishing right away leaves no screen behind; only the toast remains.
        finish();
    }
}
