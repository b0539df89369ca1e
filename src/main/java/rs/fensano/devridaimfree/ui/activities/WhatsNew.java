/*
 * Shows the changelog as a vertical list, with a button that closes the screen.
 */
package rs.fensano.devridaimfree.ui.activities;

import app.adapter.ChangelogAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rs.fensano.devridaimfree.R;

public class WhatsNew extends LocalizedActivity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_whats_new);

    final Button closeButton = findViewById(R.id.btnClose);

    RecyclerView recyclerView = findViewById(R.id.changelogList);
    final var changeLogAdapter = new ChangelogAdapter(this);
    final var layoutManager = new LinearLayoutManager(this);

    recyclerView.setAdapter(changeLogAdapter);
    recyclerView.setLayoutManager(layoutManager);
    // Tells RecyclerView its own size does not depend on the adapter's content, so item changes
    // need not relayout the list itself.
    recyclerView.setHasFixedSize(true);

    setTitle(getString(R.string.whats_new));

    // Closing only finishes the activity; no result is set.
    closeButton.setOnClickListener(this::onCloseClicked);
  }

  private void onCloseClicked(View v) {
    finish();
  }

}
