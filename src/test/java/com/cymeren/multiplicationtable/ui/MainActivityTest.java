/*
 * Drives the app's screens under Robolectric: each test starts an activity, clicks views, runs the
 * main looper and checks the next started intent, dialogs, toasts or view text. Started activities
 * are only recorded, so the helpers chain screens by taking the recorded intent and building the
 * target activity from it. Consent status and the EEA flag are set straight on ConsentInformation,
 * and the ad tests read the request handed to AdView.
 */
package com.cymeren.multiplicationtable.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.cymeren.multiplicationtable.R;
import com.cymeren.multiplicationtable.utils.Constants;
import com.google.ads.consent.*;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app context shared by every test; its shadow records each activity start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // MediaPlayer knows the click; SetWidth's background step never runs before the layout.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // A stored language means the run is not the first, so start() lands on the home screen
        // instead of LanguageActivity, and English fixes the strings the assertions compare.
        Constants.setLanguage(app, "en");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, so views are laid out and listeners
        // attached.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity start() {
        return start(MainActivity.class, null);
    }

    private Intent nextStarted(Class<?> type) {
        // Takes the next recorded start off the queue, so each call consumes one intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, such as a dialog, a start or the consent
        // reply, before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(int card, Class<T> type) {
        click(start().findViewById(card));
        // The click only records an intent; building the target from it gives the screen as the
        // app would open it.
        return start(type, nextStarted(type));
    }

    private static View content(Activity activity) {
        // android.R.id.content holds the view passed to setContentView, so child 0 is the
        // ListView, ScrollView or GridView these screens build in code.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void assertAds(ConsentStatus status, boolean inEeaOrUnknown, String name, String npa) {
        // getInstance hands back one shared instance, so these calls set what the next
        // MainActivity sees.
        ConsentInformation.getInstance(app).setConsentStatus(status);
        ConsentInformation.getInstance(app).setRequestLocationInEeaOrUnknown(inEeaOrUnknown);
        MainActivity activity = start();
        // With UNKNOWN status the consent dialog opens; its negative button chooses
        // non-personalized ads.
        if (status == ConsentStatus.UNKNOWN) {
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE));
        }
        assertEquals(name, activity.sharedPreferences.getString("name", null));
        Bundle extras = ((AdView) activity.findViewById(R.id.mAdView)).getLoadedAdRequest()
                .getNetworkExtrasBundle(AdMobAdapter.class);
        // A missing extras bundle counts as no npa value.
        assertEquals(npa, extras == null ? null : extras.getString("npa"));
    }

    private static void answer(PlayLevelActivity activity, Object answer) {
        activity.edit_answer.setText(answer.toString());
        click(activity.findViewById(R.id.btn_check));
    }

    @Test
    public void startShowsTheHomeScreen() {
        MainActivity activity = start();
        for (int id : new int[]{R.id.btn_setting, R.id.btn_feedback, R.id.btn_table_quiz,
                R.id.btn_dual_quiz, R.id.btn_play, R.id.btn_pythagoran, R.id.btn_share, R.id.mAdView}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void consentPicksTheAdRequest() {
        assertAds(ConsentStatus.PERSONALIZED, true, "1", null);
        assertAds(ConsentStatus.NON_PERSONALIZED, true, "2", "1");
        assertAds(ConsentStatus.UNKNOWN, true, "2", "1");
        // Outside the EEA the stored non-personalized status is not applied: the request carries
        // no npa extra, as with personalized ads.
        assertAds(ConsentStatus.NON_PERSONALIZED, false, "1", null);
    }

    @Test
    public void levelDialogStartsPlayAndDual() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btn_play));
        int width = activity.btn_medium.getLayoutParams().width;
        // The level dialog must give the easy and medium buttons one positive width.
        assertTrue(width > 0 && width == activity.btn_easy.getLayoutParams().width);
        click(activity.alert_dialog.findViewById(R.id.card_easy));
        // Play receives the level as an intent extra, holding the localized "Easy" label.
        assertEquals("Easy", nextStarted(PlayLevelActivity.class).getStringExtra("LEVEL_TYPE"));
        click(activity.findViewById(R.id.btn_dual_quiz));
        click(activity.alert_dialog.findViewById(R.id.btn_close));
        // Close must dismiss the dialog; the next click opens it again.
        assertFalse(activity.alert_dialog.isShowing());
        click(activity.findViewById(R.id.btn_dual_quiz));
        click(activity.alert_dialog.findViewById(R.id.card_hard));
        nextStarted(DualActivity.class);
        // Dual gets its level from the stored level type rather than an extra;
        // DualActivity.getLevel reads it there.
        assertEquals("Hard", Constants.getLevelType(app));
    }

    @Test
    public void feedbackShareSoundAndExit() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btn_feedback));
        // With sound on, the click starts the media player.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mp).getState());
        // button1 is the dialog's positive button, here the rate button that opens the store page.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        String store = "https://play.google.com/store/apps/details?id=com.cymeren.multiplicationtable";
        assertEquals(store, shadowOf(app).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.btn_share));
        // The share start is a chooser; the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT));
        activity.onBackPressed();
        // Back opens an exit dialog, and its exiting view finishes the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exiting));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunPicksTheLanguage() {
        // Clearing the file removes the language, so start() opens LanguageActivity first.
        app.getSharedPreferences("settings", 0).edit().clear().apply();
        start();
        LanguageActivity language = start(LanguageActivity.class, nextStarted(LanguageActivity.class));
        ((ListView) content(language)).performItemClick(null, 1, 1);
        nextStarted(MainActivity.class);
        ViewGroup play = start().findViewById(R.id.btn_play);
        assertEquals("Jugar", ((TextView) play.getChildAt(0)).getText());
        // With a language now stored, the new home screen starts nothing more.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsTurnSoundOffAndOpenLanguages() {
        SettingActivity settings = open(R.id.btn_setting, SettingActivity.class);
        ((Switch) settings.findViewById(R.id.switch_sound)).setChecked(false);
        MainActivity home = start();
        click(home.findViewById(R.id.btn_feedback));
        // With sound off the player stays prepared and is never started.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(home.mp).getState());
        click(settings.findViewById(R.id.btn_language));
        nextStarted(LanguageActivity.class);
    }

    @Test
    public void playChecksAnswersAndKeepsScore() {
        PlayLevelActivity activity = start(PlayLevelActivity.class, new Intent().putExtra("LEVEL_TYPE", "Easy"));
        // Easy maps to factors 1 to 5.
        assertEquals(5, activity.maxFactor);
        answer(activity, activity.a * activity.b);
        int product = activity.a * activity.b;
        // The first answer was right; this one appends a digit to the new product, so 12 becomes
        // 121 and is wrong.
        answer(activity, product + "1");
        assertEquals("Wrong, it is " + product, ShadowToast.getTextOfLatestToast());
        answer(activity, "");
        // The empty answer was neither scored nor counted, so the score stays at 1 of 2.
        assertEquals("Score: 1 / 2", activity.txt_score.getText().toString());
    }

    @Test
    public void dualPlayersTakeTurnsAtTheStoredLevel() {
        Constants.setLevelType(app, "Hard");
        DualActivity activity = start(DualActivity.class, null);
        assertEquals(20, activity.maxFactor);
        answer(activity, activity.a * activity.b);
        answer(activity, activity.a * activity.b);
        // Player 1 and player 2 were right; 0 is wrong for player 1 since factors start at 1, so
        // the turn is back to player 2 with 1 each.
        answer(activity, 0);
        assertEquals("Player 2's turn\nPlayer 1: 1 · Player 2: 1", activity.txt_score.getText().toString());
    }

    @Test
    public void tablesAndPythagoreanGrid() {
        ScrollView tables = (ScrollView) content(open(R.id.btn_table_quiz, LearnTableActivity.class));
        // The newlines on both sides make it match one whole line.
        assertTrue(((TextView) tables.getChildAt(0)).getText().toString().contains("\n7 × 8 = 56\n"));
        GridView grid = (GridView) content(open(R.id.btn_pythagoran, PythagoranActivity.class));
        assertEquals(10, grid.getNumColumns());
        // Index 67 is row 7, column 8.
        assertEquals("56", grid.getAdapter().getItem(6 * 10 + 7));
    }
}
