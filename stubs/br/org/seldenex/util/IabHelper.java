package br.org.seldenex.util;

import android.content.Context;

/**
 * Stand-in for the in-app billing helper: no billing service is here, so it holds no purchase.
 */
public class IabHelper {

    public IabHelper(Context context) {
    }
}
