/*
 * Binds a list of VideoDetail records to card rows in a RecyclerView. Each bound card gets its
 * title, its view and favorite counts formatted for the locale, a duration string and a thumbnail,
 * then is coloured light or dark from the PrefTheme value in the "Preferences" store. Tapping the
 * card's backcard layout opens YouTubePlayerActivity with the video id. The fab opens a
 * QuickAction popup built for that card, whose four actions pass the title and watch URL to
 * SharedAdapter. The adapter works on the caller's own list, so addListItem and removeListItem
 * change that list and tell RecyclerView about the single slot that changed.
 */
package br.org.seldenex.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.org.seldenex.R;
import br.org.seldenex.activity.YouTubePlayerActivity;
import br.org.seldenex.controller.ImageLoader;
import br.org.seldenex.fragments.ActionItem;
import br.org.seldenex.fragments.QuickAction;
import br.org.seldenex.interfaces.RecyclerViewOnClickListenerHack;
import br.org.seldenex.model.VideoDetail;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.software.shell.fab.ActionButton;

import java.text.NumberFormat;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;
    /**
     * The list passed to the constructor, kept by reference rather than copied; binding, clicks
     * and getItemCount all read it, so changes made outside addListItem and removeListItem leave
     * RecyclerView out of step with the data.
     */
    private List<VideoDetail> mList;
    /**
     * Points at the popup built by the most recent onBindViewHolder call; each card's fab shows
     * its own local popup, not this field.
     */
    private QuickAction mQuickAction;
    /**
     * Action ids given to each ActionItem and matched again in the item click listener to choose
     * the SharedAdapter call, so the four values must stay distinct.
     */
    private static final int ID_WHATAPPS = 1;
    private static final int ID_FACE = 2;
    private static final int ID_SMS = 3;
    private static final int ID_SHARED = 4;
    public static final String PREFS_NAME = "Preferences";
    /**
     * The video id is appended to this prefix to form the link in the shared text.
     */
    private static final String YOUTUBE = "https://www.youtube.com/watch?v=";
    private float scale;
    private int width;
    private int height;
    ImageLoader loader;
    private SharedPreferences settings;


    public VideoAdapter(Context context, List<VideoDetail> l) {
        mContext = context;
        mList = l;
        mLayoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        scale = mContext.getResources().getDisplayMetrics().density;
        // Subtracts a 14dp margin converted to pixels with rounding, e.g. density 2.0 gives
        // (int)(28.5) = 28, so a 1080px screen yields 1052.
        width  = mContext.getResources().getDisplayMetrics().widthPixels - (int)(14* scale + 0.5f);
        // Divides before multiplying, so the width is truncated first: 1052 / 16 = 65, times 9
        // gives 585 rather than 591.
        height = ((width / 16) * 9);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = mLayoutInflater.inflate(R.layout.item_car_card, viewGroup, false);

        return new MyViewHolder(v);
    }

    /**
     * Splits a count of seconds with integer division and remainders, e.g. 3725 gives 1 hour, 125
     * % 3600 / 60 = 2 minutes and 5 seconds.
     */
    public String convertTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // Fields are not zero-padded, so 3725 becomes "1h :2m :5s" and 65 becomes "0h :1m :5s".
        return hours + "h :" + minutes + "m :" + secs + "s";
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        myViewHolder.txtDescription.setText(mList.get(i).getTitle());

        NumberFormat f = NumberFormat.getNumberInstance();
        // The view count is held as a String and must parse as an int, or NumberFormatException
        // ends the bind. Grouping follows the default locale, e.g. 1234567 shows as "1,234,567" in
        // an English locale.
        String fx = f.format(Integer.parseInt(mList.get(i).getViewCount()));
        myViewHolder.txtViewCount.setText(fx);


        // The duration string is read as a whole number of seconds and must parse as an int as
        // well.
        myViewHolder.txtTime.setText(convertTime(Integer.parseInt(mList.get(i).getDuration())));

        fx = f.format(Integer.parseInt(mList.get(i).getFavorite()));
        myViewHolder.txtFav.setText(fx);

        // A new ImageLoader is created on every bind and replaces the field.
        loader = new ImageLoader(mContext);
        loader.DisplayImage(mList.get(i).getIcon_url(), myViewHolder.imgView);

        settings  = mContext.getSharedPreferences(PREFS_NAME, 0);
        // A missing PrefTheme reads as 0 and gives the light card (black text on white); any other
        // stored value gives the dark card.
        int theme = settings.getInt("PrefTheme", 0);

        if ( theme == 0){
            myViewHolder.txtDescription.setTextColor(mContext.getResources().getColor(android.R.color.black));
            myViewHolder.txtTime.setTextColor(mContext.getResources().getColor(android.R.color.black));
            myViewHolder.txtFav.setTextColor(mContext.getResources().getColor(android.R.color.black));
            myViewHolder.txtViewCount.setTextColor(mContext.getResources().getColor(android.R.color.black));
            myViewHolder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            myViewHolder.imgViewCount.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_eye_black_24dp));
            myViewHolder.imgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black_24dp));
            myViewHolder.imgTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_timelapse_black_24dp));
        } else {
            myViewHolder.txtDescription.setTextColor(mContext.getResources().getColor(android.R.color.white));
            myViewHolder.txtTime.setTextColor(mContext.getResources().getColor(android.R.color.white));
            myViewHolder.txtFav.setTextColor(mContext.getResources().getColor(android.R.color.white));
            myViewHolder.txtViewCount.setTextColor(mContext.getResources().getColor(android.R.color.white));
            myViewHolder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
            myViewHolder.imgViewCount.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_eye_white_24dp));
            myViewHolder.imgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_white_24dp));
            myViewHolder.imgTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_timelapse_white_24dp));
        }

        final String sharedText = mList.get(i).getTitle() + "\n"+ YOUTUBE + mList.get(i).getVideo_id();

        // each item keeps its own popup, so the share text matches the tapped item
        final QuickAction itemQuickAction = new QuickAction(mContext);

        myViewHolder.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup created in this bind, whose click listener holds this card's
                // sharedText.
                itemQuickAction.show(v);
            }
        });

        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YouTubePlayerActivity.class);
                // The position is looked up when the click happens instead of using i, so items
                // inserted or removed after binding still open the video now shown on this card.
                it.putExtra("ID", mList.get(myViewHolder.getAdapterPosition()).getVideo_id());
                mContext.startActivity(it);
            }
        });

        ActionItem whatItem = new ActionItem(ID_WHATAPPS, "WhatApps", mContext.getResources().getDrawable(R.drawable.ic_whatsapp_black_24dp));
        ActionItem faceItem = new ActionItem(ID_FACE, "Facebook", mContext.getResources().getDrawable(R.drawable.ic_facebook_box_black_24dp));
        ActionItem smsItem = new ActionItem(ID_SMS, "SMS", mContext.getResources().getDrawable(R.drawable.ic_email_black_24dp));
        ActionItem shareItem = new ActionItem(ID_SHARED, "Compartilhar", mContext.getResources().getDrawable(R.drawable.ic_share_variant_black_24dp));

        // From here on the field points to this card's popup, replacing the one from the previous
        // bind.
        mQuickAction = itemQuickAction;

        mQuickAction.addActionItem(whatItem);
        mQuickAction.addActionItem(faceItem);
        mQuickAction.addActionItem(smsItem);
        mQuickAction.addActionItem(shareItem);

        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                source.getActionItem(pos);

                // A new SharedAdapter is made on each tap, carrying the text of the card whose
                // popup was tapped.
                SharedAdapter adapter = new SharedAdapter(mContext, sharedText);

                // Dispatches on the action id; an id matching none of the four constants does
                // nothing.
                if (actionId == ID_WHATAPPS){
                    adapter.setWhatAppsShared();

                } else if (actionId == ID_FACE){
                    adapter.setFaceTexShared();

                } else if (actionId == ID_SMS){
                    adapter.startSmsActivity();

                } else if (actionId == ID_SHARED){
                    adapter.setShared();
                }
            }
        });

        mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // The Tada animation runs on every bind, including recycled rows. Any exception it throws
        // is caught so that binding still completes.
        try {
            YoYo.with(Techniques.Tada)
                    .duration(700)
                    .playOn(myViewHolder.itemView);
        } catch (Exception e ){

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setRecyclerViewOnClickListenerHack(RecyclerViewOnClickListenerHack r){
        this.mRecyclerViewOnClickListenerHack = r;
    }

    /**
     * Position must lie between 0 and the list size; the single-slot notify lets RecyclerView
     * animate the insertion instead of rebinding every row.
     */
    public void addListItem(VideoDetail c, int position){
        mList.add(position, c);
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list and notifies only that slot, so positions of later items shift
     * down by one.
     */
    public void removeListItem(int position){
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgView;
        public ImageView imgViewCount;
        public ImageView imgTime;
        public ImageView imgFav;
        public TextView txtDescription;
        public TextView txtViewCount;
        public TextView txtFav;
        public TextView txtTime;
        public ImageButton btnShared;
        public ActionButton fab;
        public RelativeLayout layout;


        /**
         * Looks up the child views once per holder, so later binds on a recycled row reuse them
         * without searching again.
         */
        public MyViewHolder(View itemView){
            super(itemView);

            imgView = itemView.findViewById(R.id.img_View);
            imgTime = itemView.findViewById(R.id.ic_time);
            imgFav = itemView.findViewById(R.id.ic_fav);
            imgViewCount = itemView.findViewById(R.id.ic_view);

            txtDescription = itemView.findViewById(R.id.txtDescriotion);
            txtViewCount = itemView.findViewById(R.id.txtDuration);
            txtTime = itemView.findViewById(R.id.txt_time);
            txtFav = itemView.findViewById(R.id.txtFav);

            fab = itemView.findViewById(R.id.fab);

            layout = itemView.findViewById(R.id.backcard);

            // The whole row forwards its clicks to the onClick method below.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Nothing happens until a listener is registered through
            // setRecyclerViewOnClickListenerHack; the position passed is read when the click
            // happens.
            if (mRecyclerViewOnClickListenerHack != null){
                mRecyclerViewOnClickListenerHack.onClickListener(v, getPosition());
            }
        }

    }


}
