/*
 * Callback that receives a clicked view and its adapter position.
 */
package br.org.seldenex.interfaces;

import android.view.View;

public interface RecyclerViewOnClickListenerHack {
    void onClickListener(View view, int position);
}
