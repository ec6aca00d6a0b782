/*
 * Runs the quiz loop: onCreate picks the factor range and shows the first question, and each check
 * tap scores the answer, redraws the score and asks anew. getLevel, score and showScore are the
 * hooks DualActivity overrides; a and b hold the current factors until they are checked.
 */
package com.cymeren.multiplicationtable.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cymeren.multiplicationtable.R;
import com.cymeren.multiplicationtable.utils.Constants;

import java.util.Random;

/** Asks a × b, factors up to 5, 10 or 20 by the "LEVEL_TYPE" level, and keeps the score. */
public class PlayLevelActivity extends AppCompatActivity {
    final Random random = new Random();
    int maxFactor, a, b, right, answered;
    TextView txt_question, txt_score;
    EditText edit_answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_play);
        txt_question = findViewById(R.id.txt_question);
        txt_score = findViewById(R.id.txt_score);
        edit_answer = findViewById(R.id.edit_answer);
        findViewById(R.id.btn_check).setOnClickListener(view -> check());
        String level = getLevel();
        // The level is compared with the localized easy and hard strings; any other value, null
        // included, gives 10.
        maxFactor = getString(R.string.easy).equals(level) ? 5 : getString(R.string.hard).equals(level) ? 20 : 10;
        showScore();
        nextQuestion();
    }

    String getLevel() {
        return getIntent().getStringExtra("LEVEL_TYPE");
    }

    void nextQuestion() {
        // nextInt(maxFactor) yields 0 to maxFactor - 1, so +1 gives factors 1 to maxFactor; at
        // easy, 1 to 5.
        a = random.nextInt(maxFactor) + 1;
        b = random.nextInt(maxFactor) + 1;
        txt_question.setText(a + " × " + b);
        edit_answer.setText("");
    }

    void check() {
        String answer = edit_answer.getText().toString();
        // An empty answer shows a hint and keeps the same question, unscored.
        if (answer.isEmpty()) {
            Toast.makeText(this, R.string.enter_answer, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isRight = Integer.parseInt(answer) == a * b;
        if (!isRight) {
            Toast.makeText(this, getString(R.string.wrong, a * b), Toast.LENGTH_SHORT).show();
        }
        // score runs before showScore so the shown count includes this answer.
        score(isRight);
        showScore();
        nextQuestion();
    }

    void score(boolean isRight) {
        answered++;
        if (isRight) {
            right++;
        }
    }

    void showScore() {
        txt_score.setText(getString(R.string.score, right, answered));
    }
}
