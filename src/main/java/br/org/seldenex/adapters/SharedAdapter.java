/*
 * Shares one fixed text in several ways. sendTo aims a plain-text send at a single app package and
 * shows a toast naming the app when that app is missing. startSmsActivity opens an SMS composer
 * with the text as its body. setShared lets the user pick any app that accepts plain text.
 */
package br.org.seldenex.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Sends a text through WhatsApp, Facebook, SMS or any app that sends text.
 */
public class SharedAdapter {
    private Context mContext;
    private String mText;

    public SharedAdapter(Context context, String text) {
        mContext = context;
        mText = text;
    }

    public void setWhatAppsShared() {
        sendTo("com.whatsapp", "WhatsApp");
    }

    public void setFaceTexShared() {
        sendTo("com.facebook.katana", "Facebook");
    }

    public void startSmsActivity() {
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sms.putExtra("sms_body", mText);
        mContext.startActivity(sms);
    }

    public void setShared() {
        mContext.startActivity(Intent.createChooser(textIntent(), "Compartilhar"));
    }

    private Intent textIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mText);
        return intent;
    }

    /**
     * Setting a package on the intent makes startActivity throw ActivityNotFoundException when
     * that app is absent, and the catch turns this into the toast instead of a crash.
     */
    private void sendTo(String packageName, String app) {
        try {
            mContext.startActivity(textIntent().setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, app + " não está instalado.", Toast.LENGTH_LONG).show();
        }
    }
}
