package com.renmetro.sm.config;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renmetro.sm.R;

/**
 * Shows one policy's details. Its layout holds PolicyFragment, which reads the policy from the
 * extras ConfigFragment puts on this activity's intent and sets the action bar title.
 */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
