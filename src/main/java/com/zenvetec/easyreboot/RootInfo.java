/*
 * Shows a single-column list built by RebootOptionAdapter in its "bootinfo" mode.
 */
package com.zenvetec.easyreboot;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvetec.easyreboot.adapter.RebootOptionAdapter;

public class RootInfo extends AppCompatActivity {

    RecyclerView recyclerView;
    RebootOptionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_info_main);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // No progress bar is passed here, unlike MainActivity, which hands the adapter its own.
        adapter = new RebootOptionAdapter(this, null, "bootinfo");
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }
}
