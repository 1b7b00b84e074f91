/*
 * Binds the main screen's entries into cards that show a title and a glyph drawn with the bundled
 * icoawesome.ttf font, and turns taps into navigation. Each card's click listener checks its
 * holder position: 0 opens PrayerActivity, 1 opens QiblaActivity, and any other position does
 * nothing. Before launching, it requires coarse or fine location permission and shows a toast when
 * neither is held. It never requests permission itself; that is done by MainActivity under
 * PERMISSION_REQUEST_CODE.
 */
package com.fenvara.mymasjid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private Context mContext;
Typeface type;
    /**
     * MainActivity passes this value as the request code when it asks for both location
     * permissions.
     */
    static int PERMISSION_REQUEST_CODE =1;
    private List<model> imgg;
    Activity activity;
/**
 * Overwritten on every bind, so it only ever holds the most recently bound item.
 */
model model;
    public RecyclerViewAdapter(Context mContext, List<model> imgg,Activity activity){
        this.imgg = imgg;
        this.mContext=mContext;
        this.activity=activity;
        // Loaded once per adapter and shared by every row, instead of being created on each bind.
        type = Typeface.createFromAsset(mContext.getAssets(), "icoawesome.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the stored application context rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item,viewGroup,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
model=imgg.get(i);
viewHolder.name.setText(model.getTitle());
// The image view is a TextView, so setting the icon font makes the item's text draw as a glyph.
viewHolder.image.setTypeface(type);
viewHolder.image.setText(model.getImgUri());
    }

    @Override
    public int getItemCount() {
        return imgg.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView image;
        TextView name;
        RelativeLayout relativeLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
           image=itemView.findViewById(R.id.images);
           relativeLayout = itemView.findViewById(R.id.fahad);
            name=itemView.findViewById(R.id.text);
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // getPosition gives this holder's current position. With the two items
                   // MainActivity adds, position 1 is Qibla Direction.
                   if(getPosition()==1) {
                           if (checkPermission()) {
                               // FLAG_ACTIVITY_NEW_TASK is required because mContext is an
                               // application context, and starting an activity from one without
                               // that flag fails.
                               Intent intent = new Intent(mContext, QiblaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               mContext.startActivity(intent);
                           } else
                               Toast.makeText(mContext, "Please allow the permissions", Toast.LENGTH_SHORT).show();
                   }
                   if(getPosition()==0) {
                      if (checkPermission()) {
                               Intent intent = new Intent(mContext, PrayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               mContext.startActivity(intent);
                           } else
                               Toast.makeText(mContext, "Please allow the permissions", Toast.LENGTH_SHORT).show();
                   }
               }
           });
        }
        /**
         * Read-only check against the stored context. It returns true when either permission is
         * granted, so coarse alone is enough.
         */
        private boolean checkPermission() {
            int result = ContextCompat.checkSelfPermission(mContext, ACCESS_COARSE_LOCATION);
            int i = ContextCompat.checkSelfPermission(mContext, ACCESS_FINE_LOCATION);
            if (result == PackageManager.PERMISSION_GRANTED || i == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }
}
