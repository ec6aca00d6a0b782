/*
 * Builds all ten tables into one string and shows it in a scrolling text view.
 */
package com.cymeren.multiplicationtable.ui;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The tables of 1 to 10, each as its ten lines "n × k = p". */
public class LearnTableActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder tables = new StringBuilder();
        for (int n = 1; n <= 10; n++) {
            for (int k = 1; k <= 10; k++) {
                tables.append(n).append(" × ").append(k).append(" = ").append(n * k).append('\n');
            }
            // A blank line closes each table; n = 7 gives "7 × 1 = 7" through "7 × 10 = 70", then
            // the blank.
            tables.append('\n');
        }
        TextView text = new TextView(this);
        text.setText(tables);
        // The 110 lines go in a ScrollView so they can be scrolled.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
