/*
 * Lets the user pick a zodiac sign on first start by showing the signs in a three-column grid.
 * When the adapter reports a tap, it stores the chosen code, clears the first-start flag, saves
 * the settings, opens the main screen and closes itself. The chosen code is read back from the
 * adapter, so the adapter must exist and hold a selection before onZodiacSelected runs.
 */
package com.dalrilin.horo.ui.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilin.horo.R;
import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.ui.main.MainActivity;
import com.dalrilin.horo.ui.start.presentation.ZodiacsAdapter;

public class ZodiacsActivity extends AppCompatActivity implements ZodiacsAdapter.OnItemClickListener{

    @BindView(R.id.zodiacs_recycler_view)
    RecyclerView recyclerView;

    private ZodiacsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiacs);

        // Binding must come after setContentView, because the binding looks up the recycler view
        // in the window's decor view.
        ButterKnife.bind(this);

        setupRecyclerView();
        setupRecyclerAdapter();
    }

    private void setupRecyclerView() {
        int numColumns = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, numColumns);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void setupRecyclerAdapter() {
        // The activity serves as both the context and the click listener, so taps in the grid come
        // back to onZodiacSelected.
        adapter = new ZodiacsAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    private void setupUserData() {
        UserManager userManager = UserManager.get();
        // Loading, changing and saving all happen in this one call, so the new values are
        // persisted before MainActivity is started.
        userManager.loadSettings(this);
        userManager.setFirstTimeStart(false);
        // Precondition: a grid item has been tapped. Otherwise the adapter's selected position is
        // still -1 and this lookup throws.
        userManager.setUserZodiacCode(adapter.getSelectedZodiacCode());
        userManager.saveSettings(this);
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onZodiacSelected() {
        setupUserData();
        startMainActivity();
        // Finishing here keeps the picker off the back stack once a sign has been chosen.
        finish();
    }

}
