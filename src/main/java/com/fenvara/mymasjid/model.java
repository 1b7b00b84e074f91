/*
 * Carries one tile's title and glyph string, both set in the constructor; nothing here changes
 * them afterwards.
 */
package com.fenvara.mymasjid;

/**
 * Holds one home-screen tile: its title and the glyph string drawn in the icon font.
 */
public class model {
String title,imgUri;

    public model(String title, String imgUri) {
        this.title = title;
        this.imgUri = imgUri;
    }

    public String getTitle(){ return this.title;}

    public String getImgUri() {
        return this.imgUri;
    }
}
