/*
 * Renders the prayer list with one row per Modal, in list order. Each row shows a clock glyph in
 * icoawesome.ttf next to the Modal's name and time, which use a second bundled font.
 */
package com.fenvara.mymasjid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RecyclerViewListAdapter extends RecyclerView.Adapter<RecyclerViewListAdapter.ViewHolder> {
    private Context mContext;
Modal modal;
    private List<Modal> imgg;
    Activity activity;
Typeface type,namazType;
    /**
     * Both fonts are loaded from assets once here and reused by every bind; the stored context is
     * used only for this asset access.
     */
    public RecyclerViewListAdapter(Context mContext, List<Modal> imgg,Activity activity){
        this.imgg = imgg;
        this.mContext=mContext;
        this.activity=activity;
        type = Typeface.createFromAsset(mContext.getAssets(), "icoawesome.ttf");
        namazType= Typeface.createFromAsset(mContext.getAssets(), "HelveticaNeueLTCom-Roman.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the main screen's adapter, this inflates with the parent's context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerviewlist_item,parent,false);
        RecyclerViewListAdapter.ViewHolder holder = new RecyclerViewListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Fonts are set on every bind because recycled holders come back through here each time. The
    // clock view only gets a font here, never text.
    holder.clock.setTypeface(type);
    holder.prayerName.setTypeface(namazType);
    holder.prayerTime.setTypeface(namazType);
    modal=imgg.get(position);
    holder.prayerTime.setText(modal.getTime());
    holder.prayerName.setText(modal.getNamaz());

    }

    @Override
    public int getItemCount() {
        return imgg.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView prayerName;
        TextView prayerTime,clock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            prayerName = itemView.findViewById(R.id.name);
           prayerTime=itemView.findViewById(R.id.time);
           clock = itemView.findViewById(R.id.clock);
        }
    }
}
