/*
 * Lists the language names and, on a tap, stores the code at the same position and restarts at
 * MainActivity. The two string arrays are matched by index, so they must keep the same order.
 */
package com.cymeren.multiplicationtable.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.cymeren.multiplicationtable.R;
import com.cymeren.multiplicationtable.utils.Constants;

/** A tap on a language stores it and brings the home screen back in it. */
public class LanguageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies any stored language first, so the names list is read in it.
        Constants.setDefaultLanguage(this);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.language_names)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Constants.setLanguage(this, codes[position]);
            // NEW_TASK with CLEAR_TASK drops every activity already in the task, so no open screen
            // stays in the old language.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
        setContentView(list);
    }
}
