/*
 * Mutable holder that pairs a prayer's formatted time with its name for one row of the prayer
 * list.
 */
package com.fenvara.mymasjid;

public class Modal {
String time,namaz;

    public Modal(String time, String namaz) {
        this.time = time;
        this.namaz = namaz;
    }
    public void setTime(String time){this.time=time;}

    public void setNamaz(String namaz) {
        this.namaz = namaz;
    }

    public String getTime(){ return this.time;}

    public String getNamaz() {
        return this.namaz;
    }
}
