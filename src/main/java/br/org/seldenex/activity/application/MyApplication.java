/*
 * Creates one IabHelper when the app process starts and returns that same instance to every caller
 * of getmHelper.
 */
package br.org.seldenex.activity.application;

import android.app.Application;

import br.org.seldenex.util.IabHelper;

public class MyApplication extends Application {
    // pagamento.
    private IabHelper mHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        mHelper = new IabHelper(this);
    }

    public IabHelper getmHelper() {
        return mHelper;
    }
}
