/*
 * Shows a navigation drawer with a NavigationView that keeps each menu icon's own colors; choosing
 * any item only closes the drawer.
 */
package com.ralvaro.nvi.bible.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ralvaro.bible.lsg.R;

public class MainActivityDrawer extends AppCompatActivity {

    NavigationView navigationView;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nav_drawer);

        navigationView =findViewById(R.id.nav);
        navigationView.setItemIconTintList(null);
        drawerLayout = findViewById(R.id.layout_drawer);
        // No Toolbar is passed, so the toggle only tracks the drawer state through the listener
        // and syncState.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,null,R.string.app_name,R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawerLayout.closeDrawer(navigationView);
                // Returning false leaves the tapped item unmarked as selected.
                return false;
            }
        });

    }


}
