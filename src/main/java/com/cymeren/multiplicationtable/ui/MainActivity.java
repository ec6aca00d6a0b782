/*
 * Runs the home screen of a multiplication-table app: six menu cards open learning, quiz, settings
 * and rating screens, and a difficulty dialog is shared by the play and dual modes. onCreate
 * applies the language, inflates the layout, starts the ad SDK and may open a language screen on
 * first run. It then wires the cards and starts a consent lookup that decides whether banner
 * requests are personalized; the banner is also loaded once before consent is known. The isDual
 * flag is set by the clicked card and read later, when the dialog is styled and when a level is
 * picked, so it must be set before showDialogType runs. Layout listeners track the largest
 * measured level button in view_width/view_height and give that size to all three buttons.
 */
package com.cymeren.multiplicationtable.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cymeren.multiplicationtable.R;
import com.cymeren.multiplicationtable.gdpr.CustomGdprHelper;
import com.cymeren.multiplicationtable.utils.Constants;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Menu cards from activity_main; each is registered with this activity, so every tap goes
     * through onClick.
     */
    CardView btn_setting, btn_feedback, btn_table_quiz, btn_dual_quiz, btn_play, btn_pythagoran;

    /**
     * Read once in init, so clicks follow the sound setting as it was when the activity was
     * created.
     */
    boolean isSound;
    /**
     * Click-sound player; startSound replaces it on each click and onDestroy releases the last
     * one.
     */
    MediaPlayer mp;
    SharedPreferences sharedPreferences;
    AlertDialog alert_dialog;
    /**
     * Largest level-button size seen so far; showDialogType resets both to 0 each time the dialog
     * opens.
     */
    int view_width, view_height;
    /**
     * Level buttons inside the current dialog; they are reassigned each time the dialog opens, so
     * setWidth always resizes the newest set.
     */
    LinearLayout btn_easy, btn_medium, btn_hard;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * True when the dual quiz card opened the dialog and false for play; it picks the dialog's
     * drawables and the screen passIntent starts.
     */
    boolean isDual = false;
    CustomGdprHelper customGdprHelper;
    /**
     * Kept in a field because the load listener calls show on it after form.load() has returned.
     */
    private ConsentForm form;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so whatever it configures is already in effect when the
        // layout inflates.
        Constants.setDefaultLanguage(MainActivity.this);
        setContentView(R.layout.activity_main);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);

        // On first run the language screen opens on top, but this method still finishes its setup,
        // so this screen is ready when the user comes back.
        if (Constants.getIsFirstTime(getApplicationContext())){
            startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
        }

        init();
        getConsentStatus();


        // First banner request, with no consent extras; initializeAds may load this same view
        // again once the consent status arrives.
        AdView mAdView = findViewById(R.id.mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Asks the consent SDK for the status of the publisher id, and the answer comes later in a
     * callback. Inside the EEA or at an unknown location, UNKNOWN shows the form, PERSONALIZED
     * stores "1" under "name" and loads personalized ads, and NON_PERSONALIZED stores "2" and
     * loads non-personalized ads. A location known to be outside the EEA stores "1" and loads
     * personalized ads. On failure it only logs, so the banner from onCreate stays as it is.
     */
    private void getConsentStatus() {
        Log.e("cjecl", "che");
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Registers a test device id with the consent SDK before the status request below is made.
        ConsentInformation.getInstance(this).addTestDevice("YOUR_TEST_DEVICE_ID");
        String[] publisherIds = {getResources().getString(R.string.PUBLISHER_ID)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case UNKNOWN:
                            displayConsentForm();
                            break;
                        case PERSONALIZED:
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("name", "1");
                            editor.commit();
                            editor.apply();
                            initializeAds(true);


                            break;
                        case NON_PERSONALIZED:
                            SharedPreferences.Editor editor2 = sharedPreferences.edit();
                            editor2.putString("name", "2");
                            editor2.commit();
                            editor2.apply();
                            initializeAds(false);

                            break;
                        default:
                            break;
                    }
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("name", "1");
                    editor.commit();
                    editor.apply();
                    Log.d("check_log", "Not in EU, displaying normal ads");
                    initializeAds(true);
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("faild", "fail");
            }
        });
    }


    /**
     * Builds a form that offers both ad options and loads it asynchronously. If the privacy link
     * does not parse, privacyUrl stays null and is passed to the builder as it is. The choice made
     * on closing picks the kind of ad request but, unlike the status callback, is not written to
     * shared preferences.
     */
    private void displayConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_policy_link));
        } catch (MalformedURLException e) {
            Log.e("error", "Error processing privacy policy url", e);
        }
        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // show is only reached from this callback, after load() below has fetched
                        // the form.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefs) {
                        // Only PERSONALIZED gives personalized ads; any other status sends the
                        // non-personalized "npa" request.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            initializeAds(true);
                        } else {
                            initializeAds(false);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.e("error", "Error loading consent form: " + errorDescription);
                    }

                })

                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()

                .build();
        form.load();
    }

    /**
     * Creates the click player, reads the sound setting, finds the six cards, makes this activity
     * their click listener and gives them a press animation that shrinks each card by a fixed
     * 10dp.
     */
    private void init() {

        mp = MediaPlayer.create(MainActivity.this, R.raw.click);
        isSound = Constants.getSound(getApplicationContext());

        btn_setting = findViewById(R.id.btn_setting);
        btn_feedback = findViewById(R.id.btn_feedback);
        btn_table_quiz = findViewById(R.id.btn_table_quiz);
        btn_dual_quiz = findViewById(R.id.btn_dual_quiz);
        btn_play = findViewById(R.id.btn_play);
        btn_pythagoran = findViewById(R.id.btn_pythagoran);


        btn_dual_quiz.setOnClickListener(this);
        btn_table_quiz.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_pythagoran.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);
        btn_setting.setOnClickListener(this);


        PushDownAnim.setPushDownAnimTo(btn_setting, btn_dual_quiz, btn_table_quiz, btn_feedback, btn_play, btn_pythagoran)
                .setScale(PushDownAnim.MODE_STATIC_DP, 10f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }


    /**
     * Dispatches on the view id. Play and dual set isDual first, because showDialogType reads it
     * at once. The click sound plays after every branch, and also for an id that matches none of
     * them.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_table_quiz) {
            startActivity(new Intent(MainActivity.this, LearnTableActivity.class));

        } else if (view.getId() == R.id.btn_dual_quiz) {
            isDual = true;
            showDialogType(MainActivity.this);

        } else if (view.getId() == R.id.btn_pythagoran) {
            startActivity(new Intent(MainActivity.this, PythagoranActivity.class));

        } else if (view.getId() == R.id.btn_play) {
            isDual = false;
            showDialogType(MainActivity.this);
        } else if (view.getId() == R.id.btn_setting) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));

        } else if (view.getId() == R.id.btn_share) {
            Constants.share(MainActivity.this);

        } else if (view.getId() == R.id.btn_feedback) {
            Constants.showRatingDialog(MainActivity.this, true);
        }

        startSound();
    }

    /**
     * When sound is on, the old player is released and a new one is created for each click, so
     * every tap plays the clip from the start. When sound is off, mp is left untouched.
     */
    public void startSound() {
        if (isSound) {
            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(MainActivity.this, R.raw.click);
            mp.start();
        }

    }

    @Override
    protected void onDestroy() {

        mp.release();
        super.onDestroy();
    }

    /**
     * Inflates dialog_type, styles it by isDual, shows it and then sizes the level buttons. The
     * cards only call passIntent with a level string resource.
     */
    public void showDialogType(Activity activity) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_type, null);
        alert.setView(view);

        ImageView btn_close = view.findViewById(R.id.btn_close);
        CardView card_easy = view.findViewById(R.id.card_easy);
        CardView card_medium = view.findViewById(R.id.card_medium);
        CardView card_hard = view.findViewById(R.id.card_hard);
        btn_medium = view.findViewById(R.id.btn_medium);
        btn_easy = view.findViewById(R.id.btn_easy);
        btn_hard = view.findViewById(R.id.btn_hard);

        // Starting from 0 makes the first listener's width always count as larger, so that
        // button's size is applied at least once.
        view_height = 0;
        view_width = 0;

        if (isDual) {
            btn_close.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.close_bg));
            btn_medium.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home_cell));
            btn_easy.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home_cell));
            btn_hard.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home_cell));
        } else {
            btn_close.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.close_play_bg));
            btn_medium.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home_play_cell));
            btn_easy.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home_play_cell));
            btn_hard.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.home_play_cell));
        }

        PushDownAnim.setPushDownAnimTo(card_easy, card_hard, card_medium)
                .setScale(PushDownAnim.MODE_SCALE, 0.89f)
                .setDurationPush(50)
                .setDurationRelease(125);


        alert_dialog = alert.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alert_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        alert_dialog.show();

        // equalize the widths of the three level buttons once they are laid out
        new SetWidth().execute();


        // These listeners are added after show(); they take effect on the user's next tap.
        btn_close.setOnClickListener(view1 -> {
            alert_dialog.dismiss();
        });

        card_easy.setOnClickListener(view1 -> {
            passIntent(R.string.easy);
        });

        card_hard.setOnClickListener(view1 -> {
            passIntent(R.string.hard);
        });

        card_medium.setOnClickListener(view1 -> {
            passIntent(R.string.medium);

        });

    }

    /**
     * Resolves the level resource to its text; for example, card_hard passes R.string.hard and
     * getString returns its localized text. In dual mode the text is stored through Constants
     * before DualActivity starts. Otherwise it goes to PlayLevelActivity as the "LEVEL_TYPE"
     * extra.
     */
    public void passIntent(int level) {
        if (alert_dialog != null)
            alert_dialog.dismiss();
        startSound();


        if (isDual) {

            Constants.setLevelType(getApplicationContext(), getString(level));
            startActivity(new Intent(MainActivity.this, DualActivity.class));

        } else {
            Intent intent = new Intent(MainActivity.this, PlayLevelActivity.class);
            intent.putExtra("LEVEL_TYPE", getString(level));
            startActivity(intent);
        }
    }

    /**
     * Adds a one-shot global layout listener to the button. The listener runs on a later layout
     * pass, so the value returned here is still the array's initial 0.
     */
    public int getWidth(LinearLayout btn) {
        final int[] width = new int[1];

        ViewTreeObserver vto = btn.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself on its first call; before API 16 only the older
                // remove method exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    btn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    btn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Example: easy 200px, medium 240px, hard 220px. Easy sets 200 and applies it,
                // medium sets 240 and applies it to all three, and hard is skipped, so all three
                // end up 240 wide with medium's height.
                width[0] = btn.getMeasuredWidth();
                int height = btn.getMeasuredHeight();

                // keep the largest measured size and apply it to all buttons
                if (view_width < width[0]) {
                    view_width = width[0];
                    view_height = height;
                    setWidth(view_height, view_width);
                }


            }
        });
        return width[0];
    }

    /**
     * Gives all three buttons the same size, centered. FrameLayout params fit here because each
     * button sits in a CardView, which is a FrameLayout.
     */
    public void setWidth(int height, int width) {

        FrameLayout.LayoutParams layoutParams_easy = new FrameLayout.LayoutParams(
                width, height);
        layoutParams_easy.gravity = Gravity.CENTER;


        btn_easy.setLayoutParams(layoutParams_easy);

        FrameLayout.LayoutParams layoutParams_medium = new FrameLayout.LayoutParams(
                width, height);
        layoutParams_medium.gravity = Gravity.CENTER;


        btn_medium.setLayoutParams(layoutParams_medium);

        FrameLayout.LayoutParams layoutParams_hard = new FrameLayout.LayoutParams(
                width, height);
        layoutParams_hard.gravity = Gravity.CENTER;


        btn_hard.setLayoutParams(layoutParams_hard);
    }


    /**
     * Registers the three layout listeners on the UI thread, before the layout pass.
     */
    public class SetWidth extends AsyncTask<Void, Void, View> {


        /**
         * AsyncTask calls onPreExecute on the thread that calls execute, here the UI thread, so
         * the listeners are in place before the dialog's next layout pass.
         */
        @Override
        protected void onPreExecute() {
            getWidth(btn_easy);
            getWidth(btn_medium);
            getWidth(btn_hard);
        }

        @Override
        protected View doInBackground(Void... voids) {

            return null;
        }

        @Override
        protected void onPostExecute(View s) {
            super.onPostExecute(s);

        }


    }

    /**
     * Loads the banner again with a fresh request. The "npa" extra is added only through the AdMob
     * adapter's network extras.
     */
    private void initializeAds(boolean personalizedAds) {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {

            // "npa" requests non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }
        ((AdView) findViewById(R.id.mAdView)).loadAd(adRequest);
    }

    /**
     * Back never finishes this screen directly; if the isShowDialog string is anything other than
     * "true", the press does nothing.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * The dialog cannot be cancelled by touching outside it or by pressing back, so only its four
     * buttons close it. Rate opens the store review page, try opens app_url, cancel just closes
     * the dialog, and exit closes the app's activities.
     */
    public void showDialog() {
        if (getString(R.string.isShowDialog).equals("true")) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_layout);
            TextView titleAppsId = dialog.findViewById(R.id.titleAppsId);
            Button rate = dialog.findViewById(R.id.rrate);
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cymeren.multiplicationtable&showAllReviews=true"));
                    startActivity(i);
                }
            });
            Button cancel = dialog.findViewById(R.id.cancel_dialog);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            Button exiting = dialog.findViewById(R.id.exiting);
            exiting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // finishAffinity finishes this activity and all activities below it in the
                    // task that share its affinity.
                    ActivityCompat.finishAffinity(MainActivity.this);
                }
            });
            Button tryItId = dialog.findViewById(R.id.tryItId);
            tryItId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.app_url)));
                    startActivity(i);
                }
            });
            dialog.show();
        }
    }

}
