/*
 * Shows today's date and a one-row horizontal list of two entries, Prayer Time at position 0 and
 * Qibla Direction at position 1, and RecyclerViewAdapter turns taps on those positions into
 * PrayerActivity and QiblaActivity. On creation it checks the location permissions and asks for
 * both when neither is granted. It then builds the list whether or not a grant has arrived yet.
 */
package com.fenvara.mymasjid;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class MainActivity extends AppCompatActivity {
    TextView textView;
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    private List<model> mImageUrls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textView = findViewById(R.id.textview);
        recyclerView = findViewById(R.id.recyclerview);
        // Runs before the list exists. The request is asynchronous, so addData below still runs
        // while any permission dialog is showing.
        checkPermission();
        textView.setText(getDate());
addData();

        }
    /**
     * Formats the current moment in the device's default locale and time zone as zero-padded
     * year/month/day separated by slashes.
     */
    public String getDate(){
        String dateFormat="yyyy/MM/dd";
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(new Date());
    }
    public void addData(){
        // A horizontal grid with one span gives a single row that scrolls sideways.
        GridLayoutManager layoutManager=new GridLayoutManager(this,1,GridLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        mImageUrls=new ArrayList<>();
        // Order matters: the adapter's click handler sends position 0 to PrayerActivity and
        // position 1 to QiblaActivity.
        model model=new model("Prayer Time","X");
        mImageUrls.add(model);
        model=new model("Qibla Direction","W");
        mImageUrls.add(model);
        // The adapter inflates rows and starts activities from the application context passed
        // here, not from this activity.
        adapter = new RecyclerViewAdapter(getApplicationContext(), mImageUrls, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes if either permission is granted, so coarse alone is enough. Otherwise it triggers the
     * request and returns false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION);
       int i= ContextCompat.checkSelfPermission(this,ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED|| i== PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermission();
            return false;
        }
    }

    private void requestPermission() {
        // Both in one request, under the adapter's shared code 1. This activity does not override
        // the result callback.
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                RecyclerViewAdapter.PERMISSION_REQUEST_CODE);



    }
}
