/*
 * A focusable popup whose content is a horizontal row of text views, one per added ActionItem,
 * each with its icon on top. A click reports the item's position and id to the optional listener
 * and then dismisses the popup. The listener can be set before or after items are added, because
 * the click reads the field only when it happens.
 */
package br.org.seldenex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup that lists its action items, each with its icon above its title. A click reports the
 * item's position and action id to the listener and closes the popup.
 */
public class QuickAction extends PopupWindow {
    private List<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private LinearLayout mTrack;
    private OnActionItemClickListener mItemClickListener;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public QuickAction(Context context) {
        super(context);
        mTrack = new LinearLayout(context);
        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public void addActionItem(final ActionItem action) {
        // The position is the list size before adding, so it equals the item's index in both
        // mActionItems and mTrack, e.g. the third item added reports 2.
        final int pos = mActionItems.size();
        mActionItems.add(action);

        TextView item = new TextView(mTrack.getContext());
        item.setText(action.getTitle());
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        // Padding values are in pixels.
        item.setPadding(16, 16, 16, 16);
        item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
                }
                // The popup is dismissed even when no listener is set.
                dismiss();
            }
        });
        mTrack.addView(item);
    }

    public ActionItem getActionItem(int index) {
        return mActionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
