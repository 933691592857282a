/*
 * Shows a navigation drawer in which most entries load a video list fragment into the frame. A
 * floating button shows or hides a bottom toolbar of outbound links and a contact email action.
 * onCreate sets up the toolbars, builds the drawer (including the first fragment) and sets up the
 * drawer toggle. It can also show a stored message that is shared through a quick-action popup,
 * then loads an interstitial ad and runs a refresh through ListVideoLoader at most once per day.
 * State lives in the "Preferences" SharedPreferences file: PrefTheme sets the drawer colors,
 * PrefsData holds the last refresh date, and PrefFrag and PrefBuy are touched on each drawer
 * selection.
 */
package br.org.seldenex.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import br.org.seldenex.R;
import br.org.seldenex.activity.application.MyApplication;
import br.org.seldenex.adapters.SharedAdapter;
import br.org.seldenex.controller.ListVideoLoader;
import br.org.seldenex.fragments.ActionItem;
import br.org.seldenex.fragments.ListVideoFragment;
import br.org.seldenex.fragments.QuickAction;
import br.org.seldenex.util.IabHelper;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.software.shell.fab.ActionButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MenuVideoActivity extends AppCompatActivity {
    //InterstitialAd

    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;
    public static final String SUBJECT_EMAIL = "Contato com Desenvolvedores Studio Exemplo";
    /**
     * Static and mutable; sendEmail reassigns it on each call just before putting it into the
     * intent.
     */
    public static String BODY_EMAIL ;
    public static final String CONTACT_EMAIL = "contato@studio.example";
    public static final String urlYou = "https://links.example/you";
    public static final String urlFace = "https://links.example/face";
    public static final String urlWeb = "http://links.example/web";
    public static final String urlTwitter = "https://links.example/twitter";
    public static final String urlPlay = "https://links.example/play";
    public static final String urlJMC = "https://links.example/store";

    private static final String LOG_TAG = "InterstitialSample";
    /**
     * Reloaded from PrefBuy on every drawer selection, falling back to "NOT BOUGHT" when the key
     * is absent.
     */
    private static String BUYSTORE ;
    private InterstitialAd mInterstitialAd;
    private CountDownTimer mCountDownTimer;
    /**
     * Counts list selections from the drawer since the last interstitial. It starts at 0 for each
     * activity instance, so the restart in selectSetup also resets the count.
     */
    public int mSelectionsSinceAd;
    private boolean interstitialCanceled = false;
    // pagamento.
    private IabHelper mHelper;
    private Context context;
    /**
     * These ids are matched against actionId in the quick action click listener, so the four
     * values must stay distinct.
     */
    private static final int ID_WHATAPPS = 1;
    private static final int ID_FACE = 2;
    private static final int ID_SMS = 3;
    private static final int ID_SHARED = 4;

    private QuickAction mQuickAction;
    private Toolbar toolbar,mToolbarBottom;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private static int[] listview = new int[25];
    private static final String searchmusic =
            "https://www.googleapis.com/youtube/v3/search?part=snippet&order=viewcount&maxResults=50&q=XsearchmusicX&type=video&key=YOUR_API_KEY";

    ListVideoLoader videoLoader;
    /**
     * 0 selects the light drawer colors. setBeginLayout loads it, and selectSetup uses it to
     * preselect the theme choice and then overwrites it.
     */
    int theme = 0;

    ActionBarDrawerToggle actionBarDrawerToggle;
    ListVideoFragment fragments = ListVideoFragment.newInstance("Pablo do Arrocha");
    /**
     * Reset to 0 before every write, so PrefFrag is always stored as 0.
     */
    private int mFragment = 0;
    /**
     * Only the exit drawer item sets this to 1, and nothing resets it afterwards.
     */
    private int exitSelected = 0;

    /**
     * Returns a value in [min, max] with both ends included. For example, randInt(1, 3) computes
     * nextInt(3) + 1, which gives 1, 2 or 3. If max is less than min, the bound passed to nextInt
     * is zero or less and Random throws IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    MyApplication application;
    public static final String PREFS_NAME = "Preferences";

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before the findViewById calls below; otherwise they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        AppBrain.init(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);

        application = new MyApplication();
        mHelper = application.getmHelper();

        mToolbarBottom = findViewById(R.id.inc_tb_bottom);
        // The bottom toolbar starts hidden. The floating button below is the only thing that
        // reveals it.
        mToolbarBottom.setVisibility(View.GONE);
        mToolbarBottom.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Uri uri;
                // Each link item opens its URL with ACTION_VIEW in whatever app handles it. The
                // contact item sends an email instead.
                switch (menuItem.getItemId()) {


                    case R.id.action_web:
                        uri = Uri.parse( urlWeb );
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;
                    case R.id.action_you:
                        uri = Uri.parse( urlYou );
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;
                    case R.id.action_face:
                        uri = Uri.parse( urlFace );
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;
                    case R.id.action_twitter:
                        uri = Uri.parse( urlTwitter );
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;
                    case R.id.action_store:
                        uri = Uri.parse( urlJMC );
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;
                    case R.id.action_contact:
                        sendEmail();
                        break;



                }
                // Returns true for every item, including ids that no case matches, so every click
                // counts as handled.
                return true;
            }
        });

        mToolbarBottom.inflateMenu(R.menu.menu_list_bottom);

        // Called before setBeginLayout, so the theme field is not yet loaded here;
        // setDrawerLayoutNav reads PrefTheme into its own local variable.
        setDrawerLayoutNav();
        // This is where the theme field gets loaded. selectSetup relies on it to preselect the
        // current theme.
        setBeginLayout();

        final ActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the bottom toolbar between GONE and VISIBLE.
                if (mToolbarBottom.getVisibility() == View.GONE) {
                    mToolbarBottom.setVisibility(View.VISIBLE);

                } else {

                    mToolbarBottom.setVisibility(View.GONE);
                }



            }
        });


        // Shows the stored message when started with msg_ord 0
        int ord = getIntent().getIntExtra("msg_ord", -1 );

        // The extra defaults to -1 when it is absent, so an ordinary launch skips the
        // stored-message dialog.
        if ( ord == 0 ) {
            settings = getSharedPreferences(PREFS_NAME, 0);
            // When no message has been stored, the app name is shown instead.
            String msg = settings.getString("msg",getString(R.string.app_name));
            setMessage(msg);
        }

        // configura mensagem adMod
        initAd();
    
        //Request ad
        AdRequest adRequests = new AdRequest.Builder().build();
        //Inicializa add
        mInterstitialAd.loadAd(adRequests);

        // Runs last in onCreate, after the ad request has started.
        validaDate();

    }

    /**
     * Builds today's date as unpadded day/month/year, then parses and reformats it with dd/MM/yyyy
     * to get zero-padded fields; a day of 5 and a month of 3 become 05 and 03. It then compares
     * that string with PrefsData. The stored default is unpadded, so it never equals a formatted
     * date, and the first run always refreshes.
     */
    private void validaDate() {
        try {

            String strDate ;
            settings = getSharedPreferences(PREFS_NAME, 0);

            String valid_until = settings.getString("PrefsData", "1/1/1990");

            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);


            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            strDate = day+"/"+month+"/"+year;
            DateFormat ndf = new SimpleDateFormat("dd/MM/yyyy");
            Date today = ndf.parse(strDate);

            String str2 = ndf.format(today);

            // A plain string comparison, so the refresh runs on the first call of each new
            // calendar day.
            if ( !str2.equals(valid_until)  ) {
                Log.e("FPAS2",str2 + "  +++  " + valid_until);

                editor = settings.edit();
                editor.putString("PrefsData", str2);
                // The new date is committed before the loader runs. If setVideoYoutube throws, the
                // catch below swallows it, and no retry happens until the date changes.
                editor.commit();

                videoLoader = new ListVideoLoader(this);
                videoLoader.setVideoYoutube();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the interstitial and sets its unit id. This must run before any loadAd, show or
     * isLoaded call, because mInterstitialAd stays null until then, and onResume calls isLoaded on
     * it without a null check.
     */
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(
                getString(R.string.interstitial_ad_unit_id));

        // A shown ad is used up, so each closed ad requests the next one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    // Display Alert Dialog Message
    private void setMessage(String msgExtra) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Builds a dialog with two buttons: "Compartilhar" passes the same message to loadShare,
        // and OK closes the dialog.
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.message_new);
        builder.setMessage(msgExtra);

        builder.setPositiveButton("Compartilhar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // User chose to share the message
                loadShare(msgExtra);
            }
        });


        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });
        // Create and show the AlertDialog
        builder.show();
    }

    // Shared
    protected void loadShare(String msgExtra) {


        // Builds a new popup on each call with four share targets. The ids given to each
        // ActionItem are the values the click listener later receives as actionId.
        ActionItem whatItem = new ActionItem(ID_WHATAPPS, "WhatApps",
                getResources().getDrawable(R.drawable.ic_whatsapp_black_24dp));
        ActionItem faceItem = new ActionItem(ID_FACE, "Facebook",
                getResources().getDrawable(R.drawable.ic_facebook_box_black_24dp));
        ActionItem smsItem  = new ActionItem(ID_SMS, "SMS",
                getResources().getDrawable(R.drawable.ic_email_black_24dp));
        ActionItem shareItem  = new ActionItem(ID_SHARED, "Compartilhar",
                getResources().getDrawable(R.drawable.ic_share_variant_black_24dp));

        /** Create quick action instance **/
        mQuickAction  = new QuickAction(this);

        /** Add the action items **/
        mQuickAction.addActionItem(whatItem);
        mQuickAction.addActionItem(faceItem);
        mQuickAction.addActionItem(smsItem);
        mQuickAction.addActionItem(shareItem);

        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                source.getActionItem(pos);

                // A new adapter is created for each click and bound to this activity and to the
                // message text captured from loadShare.
                SharedAdapter adapter = new SharedAdapter(MenuVideoActivity.this, msgExtra);

                // Dispatches on actionId rather than on position, so the order in which items were
                // added does not affect which share method runs.
                if (actionId == ID_WHATAPPS) {

                    adapter.setWhatAppsShared();

                } else if (actionId == ID_FACE) {

                    adapter.setFaceTexShared();

                } else if (actionId == ID_SMS) {

                    adapter.startSmsActivity();

                } else if (actionId == ID_SHARED) {

                    adapter.setShared();
                }

            }

        });

        /* set listnener for on dismiss event, this listener will be called only
         * if QuickAction dialog was dismissed
         */
        mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });


        // Anchored to the top toolbar. Each call replaces mQuickAction with the new instance.
        mQuickAction.show(toolbar);
    }

    /**
     * Sends the fixed subject and a body naming the app to the contact address. Intent.setType
     * clears the mailto data given to the constructor, so apps are matched by the message/rfc822
     * type.
     */
    protected void sendEmail() {

        String[] recipients = {CONTACT_EMAIL};
        Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        email.setType("message/rfc822");

        BODY_EMAIL = "Sobre Apps: "+getString(R.string.app_name);
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT, SUBJECT_EMAIL);
        email.putExtra(Intent.EXTRA_TEXT, BODY_EMAIL);

        try {

            // When no app can take the intent, ActivityNotFoundException is caught and a toast is
            // shown instead.
            startActivity(Intent.createChooser(email, "Choose an email client from..."));

        } catch (ActivityNotFoundException e) {

            Toast.makeText(MenuVideoActivity.this,
                    "No email client installed.", Toast.LENGTH_LONG).show();
        }

    }

    // Reads the theme and sets up the drawer toggle
    private void setBeginLayout() {

        settings = getSharedPreferences(PREFS_NAME, 0);
        // The field value serves as the default, which is 0 on a fresh instance, so a missing key
        // means the light theme.
        theme = settings.getInt("PrefTheme",theme);

        LinearLayout layout = findViewById(R.id.background);

        drawerLayout = findViewById(R.id.drawer);
        // Links the toolbar's navigation icon to the drawer. syncState afterwards makes the icon
        // match the drawer's current open or closed state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Reads the first 27 items of the navigation menu. Items 0 to 24 take titles from the
     * listsearchcantores array, and items 25 and 26 get theme icons. It then installs the
     * selection listener and loads the first list fragment. The menu must hold at least 27 items
     * and the array at least 25 entries, or the lookups throw. The toolbar field must already be
     * assigned.
     */
    protected void setDrawerLayoutNav() {

        navigationView = findViewById(R.id.navigation_view);

        settings = getSharedPreferences(PREFS_NAME, 0);
        int theme = settings.getInt("PrefTheme",0);

        MenuItem [] menuItem = new MenuItem[27];

        int i,cont;
        for (i=0; i<27; i++) {
            menuItem[i] = navigationView.getMenu().getItem(i);

        }

        String[] cantoArray = getResources().getStringArray(R.array.listsearchcantores);

        for (i=0; i<25; i++) {
            menuItem[i].setTitle(cantoArray[i]);
        }

        // Index of the first item that is not a list entry. icondark and iconlight hold the icons
        // for indexes 25 and 26 in that order.
        cont = 25;

        // Theme 0 gets a white background with black text and the icondark icons. Any other value
        // gets the reverse with iconlight. A null tint list keeps the drawables' own colors.
        if ( theme == 0) {

            navigationView.setBackgroundColor(getResources().getColor(R.color.md_white_1000));
            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.md_black_1000)));
            navigationView.setItemIconTintList(null);

            for (i=0; i<2; i++) {
                menuItem[cont + i].setIcon(icondark[i]);

            }

        } else {

            navigationView.setBackgroundColor(getResources().getColor(R.color.md_black_1000));
            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.md_white_1000)));
            navigationView.setItemIconTintList(null);

            for (i=0; i<2; i++) {
                menuItem[cont + i].setIcon(iconlight[i]);

            }

        }

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Each selection flips the item's checked state.
                if ( menuItem.isChecked() ) {

                    menuItem.setChecked(false);

                } else {

                    menuItem.setChecked(true);
                }

                // The drawer is closed before the selection is handled.
                drawerLayout.closeDrawers();

                settings = getSharedPreferences(PREFS_NAME, 0);
                BUYSTORE = settings.getString("PrefBuy","NOT BOUGHT");

                String strTitle ;

                // Two ids have special handling: one opens the theme dialog and one exits. Every
                // other item is treated as a list entry, and its title is used as the list query.
                switch (menuItem.getItemId()) {

                    case R.id.menuselect26:
                        selectSetup();
                        break;
                    case R.id.menuselect29:
                        // exitSelected must be set before onBackPressed reads it.
                        exitSelected = 1;
                        onBackPressed();
                        break;
                    default:

                        // The selected title is both shown as the toolbar subtitle and passed to
                        // the new fragment.
                        toolbar.setSubtitle(menuItem.getTitle().toString());

                        strTitle = menuItem.getTitle().toString();

                        Fragment fragment = ListVideoFragment.newInstance(strTitle);

                        mFragment = 0;

                        if (fragment != null) {

                            settings = getSharedPreferences(PREFS_NAME, 0);
                            editor = settings.edit();
                            editor.putInt("PrefFrag", mFragment);
                            editor.commit();

                            // With mSelectionsSinceAd at 2 the ad is shown and the count restarts.
                            // This gives one interstitial every third list selection.
                            if ( mSelectionsSinceAd > 1) {
                                mSelectionsSinceAd = 0;
                                mInterstitialAd.show();
                            } else {
                                mSelectionsSinceAd++;
                            }


                            // replace swaps out whatever fragment currently occupies the frame.
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fragment);
                            fragmentTransaction.commit();
                        }

                        break;
                }

                return true;
            }
        });

        // Loads the default list at startup, with the same title set as the subtitle.
        settings = getSharedPreferences(PREFS_NAME, 0);
        settings.getInt("PrefFrag",0);
        Fragment fragment = ListVideoFragment.newInstance("Pablo do Arrocha");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        toolbar.setSubtitle("Pablo do Arrocha");
        setSupportActionBar(toolbar);
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Icons for the settings and power items on the light theme (theme 0), indexed 0 and 1.
     */
    private int[] icondark=
            {
                    R.drawable.ic_settings_black_24dp,R.drawable.ic_power_black_24dp
            };

    /**
     * The matching white icons, used for any theme value other than 0.
     */
    private int[] iconlight=
            {
                    R.drawable.ic_settings_white_24dp,R.drawable.ic_power_white_24dp
            };

    /**
     * Shows the listModeSetup entries as single choices. The chosen index is stored directly as
     * PrefTheme, so entry 0 must be the light theme. The activity then restarts itself, and
     * onCreate applies the new colors.
     */
    private void selectSetup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Configuração");
        builder.setIcon(android.R.drawable.ic_menu_preferences);

        final
        CharSequence[] themes =  getResources().getTextArray(R.array.listModeSetup);


        // Preselects the saved theme from the theme field loaded in setBeginLayout.
        builder.setSingleChoiceItems(themes, theme,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        theme = item;

                        settings = getSharedPreferences(PREFS_NAME, 0);
                        editor = settings.edit();
                        editor.putInt("PrefTheme", theme);
                        editor.commit();

                        dialog.cancel();
                        // Starting a new instance and finishing this one makes setDrawerLayoutNav
                        // run again with the saved theme.
                        startActivity(new Intent(MenuVideoActivity.this, MenuVideoActivity.class));
                        finish();
                    }
                });

        builder.show();

    }


    // BACK BUTTON
    @Override
    public void onBackPressed() {

        // With the drawer open, back only closes it, unless the exit item set exitSelected to 1.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {

            drawerLayout.closeDrawer(GravityCompat.START);

            if (exitSelected == 1) {
                // displayAd finishes the activity whether or not an ad was loaded.
                displayAd();
            }

        } else {

            // With the drawer closed, default back handling runs, the AppBrain interstitial gets a
            // chance to show, and the activity finishes.
            super.onBackPressed();
            AppBrain.getAds().maybeShowInterstitial(this);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the interstitial on every resume in which one has finished loading. After it is
        // closed, the listener in initAd requests the next one.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }


    // EXIT APPL;ICATIONS AD
    private void displayAd() {

        // When an ad is ready, the AppBrain and AdMob interstitials are both attempted before
        // finishing; otherwise the activity just finishes.
        if ((mInterstitialAd != null) && mInterstitialAd.isLoaded()) {
            AppBrain.getAds().maybeShowInterstitial(this);
            mInterstitialAd.show();
            finish();
        }
        else {
            finish();
        }

    }

    @Override
    public void onStart() {

        super.onStart();

        try {
            // Paired with reportActivityStop in onStop. Any exception is printed and ignored, so
            // analytics never blocks the lifecycle.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.reportActivityStart(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        try{
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.reportActivityStop(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void  onActivityResult (int  requestCode, int  resultCode, Intent data) {
        // Only logs the request code; the result and data are not used.
        Log.i("Script", "onActivityResult(" + requestCode + ")");
    }
}
