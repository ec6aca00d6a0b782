/*
 * Fills 100 products, row by row, into a 10-column grid.
 */
package com.cymeren.multiplicationtable.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

/** The Pythagorean table: 10 × 10 cells, row r and column c showing r × c. */
public class PythagoranActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] cells = new String[100];
        for (int i = 0; i < 100; i++) {
            // Index i maps to row i / 10 + 1 and column i % 10 + 1; i = 67 is 7 × 8 = 56.
            cells[i] = String.valueOf((i / 10 + 1) * (i % 10 + 1));
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(10);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cells));
        setContentView(grid);
    }
}
