/*
 * Lists the folios from the injected LibraryModel by title and opens FolioActivity for the tapped
 * one, passing its id as the "folioId" extra. Injection runs in the constructor and onCreate
 * builds a bare ListView with a one-line adapter. onResume refills both the local copy and the
 * adapter each time the activity comes to the front, so newly saved folios appear.
 */
package com.weldalia.spirit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weldalia.spirit.folioview.FolioActivity;
import com.weldalia.spirit.library.model.LibraryModel;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.utils.DpsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * The launcher: the saved folios by title; a tap opens one where it was left.
 */
public class LibraryActivity extends DpsActivity {

    @Inject LibraryModel _libraryModel;

    /**
     * Sorted copy of the model's folios; adapter row N shows the title of _folios.get(N), which is
     * how a tap finds its folio.
     */
    private final List<Folio> _folios = new ArrayList<Folio>();
    private ArrayAdapter<String> _adapter;

    public LibraryActivity() {
        super();
        // Depends on MainApplication.onCreate having built the graph already; before that
        // getApplicationGraph returns null.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        _adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(_adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(LibraryActivity.this, FolioActivity.class)
                        .putExtra("folioId", _folios.get(position).getId()));
            }
        });
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        _folios.clear();
        _folios.addAll(_libraryModel.getFolios().values());
        Collections.sort(_folios, new Comparator<Folio>() {
            @Override
            public int compare(Folio a, Folio b) {
                // Case-insensitive, so "apple" sorts before "Banana"; equal titles keep their
                // relative order from values(), since Collections.sort is stable.
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });
        // Refilled only after sorting, so rows and _folios stay aligned position by position.
        _adapter.clear();
        for (Folio folio : _folios) {
            _adapter.add(folio.getTitle());
        }
    }
}
