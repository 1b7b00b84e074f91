/*
 * Lists the day's prayer-related times for the device's current position. onCreate shows the date,
 * sets up a vertical list and calls init. init reads latitude and longitude from GPSTracker, works
 * out the local UTC offset in hours and hands both to AzanHandler with AngleCalculationType.MWL.
 * Each time is turned into a string and stored in a Modal with its label, in the order Fajr,
 * Sunrise, Dhuhr, Asr, Maghrib, Isha. RecyclerViewListAdapter then draws those entries.
 */
package com.fenvara.mymasjid;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.azanmodule.AzanHandler;
import com.example.azanmodule.types.AngleCalculationType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class PrayerActivity extends AppCompatActivity {
    TextView textView;
    private List<Modal> mImageUrls;
    RecyclerViewListAdapter adapter;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    AzanHandler azanHandler;
    RecyclerView recyclerView;
    double latitude, longitude;
    Location location;
    LocationManager lm;
    GregorianCalendar date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer);
        recyclerView = findViewById(R.id.recyclerview);
        textView = findViewById(R.id.textview);
        textView.setText(getDate());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        date = new GregorianCalendar();
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        init();


    }
    /**
     * Returns the same slash-separated year/month/day text as the main screen, using the default
     * time zone.
     */
    public String getDate(){
        String dateFormat="yyyy/MM/dd";
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(new Date());
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * With no location available, the settings prompt is shown and no times are listed.
     */
    public void init() {

        // GPSTracker is built around this activity, and its coordinates are read once for each
        // call to init.
        GPSTracker gpsTracker = new GPSTracker(this);

        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;

        } else {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }


        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        // Because getOffset is taken at the current instant, it includes daylight saving when that
        // is in effect, so it matches today rather than the zone's standard offset.
        int offset = tz.getOffset(cal.getTimeInMillis());
        // In hours with the fraction kept: 19,800,000 ms (UTC+5:30) gives 5.5.
        double offsetHours = offset / (1000.0 * 60 * 60);

        // The third argument is passed as a literal 0. The offset goes in as fractional hours, and
        // MWL chooses the angle convention.
        azanHandler = new AzanHandler(latitude, longitude, 0, offsetHours, AngleCalculationType.MWL);
        mImageUrls = new ArrayList<>();
        // Each getter's result is shown through its toString, so the displayed format is whatever
        // that type produces.
        Modal model = new Modal(azanHandler.getFajarTime().toString(), "Fajr");
        mImageUrls.add(model);
        model = new Modal(azanHandler.getSunriseTime().toString(), "Sunrise");
        mImageUrls.add(model);
        model = new Modal(azanHandler.getZuhrTIme().toString(), "Dhuhr");
        mImageUrls.add(model);
        model = new Modal(azanHandler.getAsarTime().toString(), "Asr");
        mImageUrls.add(model);
        model = new Modal(azanHandler.getMaghribTime().toString(), "Maghrib");
        mImageUrls.add(model);
        model = new Modal(azanHandler.getIshaTime().toString(), "Isha");
        mImageUrls.add(model);
        // The adapter reads entries by position, so the rows appear in the insertion order above.
        adapter = new RecyclerViewListAdapter(getApplicationContext(), mImageUrls, this);
        recyclerView.setAdapter(adapter);
    }
}
