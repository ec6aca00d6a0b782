/*
 * Overrides three PlayLevelActivity hooks so each checked answer credits the current player's
 * tally and then hands the turn over.
 */
package com.cymeren.multiplicationtable.ui;

import com.cymeren.multiplicationtable.R;
import com.cymeren.multiplicationtable.utils.Constants;

/** Two players take turns at PlayLevelActivity's questions, at the stored level. */
public class DualActivity extends PlayLevelActivity {
    /**
     * One tally per player, indexed by turn.
     */
    final int[] scores = new int[2];
    int turn;

    @Override
    String getLevel() {
        return Constants.getLevelType(this);
    }

    @Override
    void score(boolean isRight) {
        if (isRight) {
            scores[turn]++;
        }
        // Flips between 0 and 1, so the turn passes after a wrong answer too; an empty answer
        // never reaches here.
        turn = 1 - turn;
    }

    @Override
    void showScore() {
        txt_score.setText(getString(R.string.dual_score, turn + 1, scores[0], scores[1]));
    }
}
