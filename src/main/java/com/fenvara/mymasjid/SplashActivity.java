/*
 * Shows a logo, then after about two seconds opens MainActivity and removes itself. A background
 * thread sleeps in 100 ms steps up to _splashTime and stops early if _active is cleared. The main
 * screen is started from the thread's finally block.
 */
package com.fenvara.mymasjid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class SplashActivity extends AppCompatActivity {
    protected boolean _active=true;
    protected int _splashTime=2000;
    ImageView logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logo=findViewById(R.id.logo);
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Counts elapsed time in 100 ms steps: with _splashTime at 2000, about 20
                    // sleeps pass before the loop ends.
                    while(_active && (waited < _splashTime)) {
                        sleep(100);
                        if(_active) {
                            waited += 100;
                        }
                    }
                } catch(Exception e) {
                } finally {
                    // Placed in finally, so an interrupted sleep still moves on, unless the user left.
                    // finish drops the splash from the back stack.
                    if (!isFinishing()) {
                        startActivity(new Intent(SplashActivity.this,MainActivity.class));
                        finish();
                    }
                }
            }
        };
        splashTread.start();
    }
}
