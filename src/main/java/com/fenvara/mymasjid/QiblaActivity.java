/*
 * Shows the Qibla screen layout, which the main list opens only when a location permission has
 * been granted.
 */
package com.fenvara.mymasjid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QiblaActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla);
        getDate();
    }
    /**
     * Returns the current date as slash-separated year/month/day.
     */
    public String getDate(){
        String dateFormat="yyyy/MM/dd";
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(new Date());
    }
}
