package com.renvavo.niceibo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvavo.niceibo.library.appulits.ulits;

/**
 * Dashboard opened after the login: the themed tiles, the focused tile's icon and name, and the
 * panel's sport and news pages.
 */
public class aaaaaaaaaaDashboard extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is whatever ulits.themes(this) returns. Nothing else is inflated here,
        // so every tile, icon and panel view has to come from that call.
        setContentView(ulits.themes(this));
    }
}
