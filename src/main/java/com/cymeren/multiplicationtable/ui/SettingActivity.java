/*
 * Shows a sound switch tied to the stored preference and a button that opens LanguageActivity.
 */
package com.cymeren.multiplicationtable.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.cymeren.multiplicationtable.R;
import com.cymeren.multiplicationtable.utils.Constants;

/** Turns the click sound on and off and opens the language screen. */
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language before the layout is inflated so its texts come out in it.
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_setting);
        Switch switch_sound = findViewById(R.id.switch_sound);
        // The switch is set before its listener is attached, so loading the stored value doesn't
        // write it back.
        switch_sound.setChecked(Constants.getSound(this));
        switch_sound.setOnCheckedChangeListener((button, isChecked) -> Constants.setSound(this, isChecked));
        findViewById(R.id.btn_language).setOnClickListener(
                view -> startActivity(new Intent(this, LanguageActivity.class)));
    }
}
