/*
 * Robolectric tests that show s as a bottom-sheet dialog inside a FragmentActivity and step the
 * main looper's clock by hand, so delayed work runs only when idle advances time. Each test starts
 * from the sheet shown in show, whose ub callback records every query. The tests cover expansion
 * and dismissal, debounced search delivery, the clear button, keyboard hiding, focus-driven
 * expansion, the count and divider views, the no-result state, cancel and configuration changes.
 */
package com.freshchat.consumer.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class sTest {

    private FragmentActivity host;
    private s sheet;
    /**
     * Each query s hands to ub is appended in order, so tests compare the whole query history.
     */
    private final List<String> queries = new ArrayList<>();

    // The host activity's part: it shows the sheet with its ub callback set.
    @Before
    public void show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        sheet = new s();
        sheet.ub = queries::add;
        sheet.show(host.getSupportFragmentManager(), "search");
        // A zero-length idle runs the tasks already queued without moving the clock, so the dialog
        // is showing and oe is set before any test reads them.
        idle(Duration.ZERO);
    }

    private static void idle(Duration time) {
        // Runs each main-looper task that falls due within the given time while advancing the
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private int sheetState() {
        // Reads the state from the BottomSheetBehavior attached to the frame kept in oe.
        return BottomSheetBehavior.from(sheet.oe).getState();
    }

    @Test
    public void showsExpandedSheetThatTheCloseButtonDismisses() {
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState());
        assertEquals(R.id.freshchat_bottomsheet_title_textView, sheet.im().getId());
        assertEquals(R.id.freshchat_bottomsheet_recyclerview, sheet.in().getId());

        sheet.getView().findViewById(R.id.freshchat_bottomsheet_close).performClick();
        // The looper has to run before getDialog reports null.
        idle(Duration.ZERO);
        assertNull(sheet.getDialog());
    }

    @Test
    public void searchTextReachesHostAfterDebounce() {
        sheet.tU.setText("a");
        sheet.tU.setText("ab");
        assertEquals(View.VISIBLE, sheet.tW.getVisibility());
        // At 199 ms nothing has arrived, and the 200th millisecond delivers ab alone, so the
        // earlier a was dropped.
        idle(Duration.ofMillis(199));
        assertTrue(queries.isEmpty());
        idle(Duration.ofMillis(1));
        assertEquals(List.of("ab"), queries);

        // The clear button empties the field, hides itself and shows tT, and the resulting empty
        // query still waits the full 200 ms.
        sheet.tW.performClick();
        assertEquals("", sheet.tU.getText().toString());
        assertEquals(View.GONE, sheet.tW.getVisibility());
        assertEquals(View.VISIBLE, sheet.tT.getVisibility());
        idle(Duration.ofMillis(200));
        assertEquals(List.of("ab", ""), queries);

        InputMethodManager keyboard = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so its absence after the search action shows that the
        // action hid it.
        keyboard.showSoftInput(sheet.tU, 0);
        sheet.tU.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // Focus is cleared first so the later requestFocus is a real focus gain, and a second
        // spent collapsed shows that nothing else re-expands the sheet.
        sheet.tU.clearFocus();
        BottomSheetBehavior.from(sheet.oe).setState(BottomSheetBehavior.STATE_COLLAPSED);
        idle(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState());
        sheet.tU.requestFocus();
        idle(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState());
    }

    @Test
    public void resultCountAndNoResultTextSwitchViews() {
        // The two counts straddle the boundary: 10 shows tY and 9 hides it.
        sheet.U(10);
        assertEquals(View.VISIBLE, sheet.tY.getVisibility());
        sheet.U(9);
        assertEquals(View.GONE, sheet.tY.getVisibility());

        // Thirty rows of at least 100 px make the list scrollable, so a 100 px scroll leaves the
        // top and the divider tZ appears.
        sheet.in().setAdapter(new Rows(30));
        idle(Duration.ZERO);
        sheet.in().scrollBy(0, 100);
        assertEquals(View.VISIBLE, sheet.tZ.getVisibility());

        // C(true) hides tT and tZ and shows the no-result text, while C(false) restores tT and
        // hides that text.
        sheet.C(true);
        assertEquals(View.GONE, sheet.tT.getVisibility());
        assertEquals(View.GONE, sheet.tZ.getVisibility());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.no_search_result_text_view).getVisibility());
        sheet.C(false);
        assertEquals(View.VISIBLE, sheet.tT.getVisibility());
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.no_search_result_text_view).getVisibility());
        sheet.in().scrollBy(0, -100);
        assertEquals(View.GONE, sheet.tZ.getVisibility());
    }

    @Test
    public void cancelClearsTextAndConfigurationChangeDismisses() {
        sheet.tU.setText("ab");
        sheet.getDialog().cancel();
        idle(Duration.ZERO);
        assertEquals("", sheet.tU.getText().toString());
        assertFalse(sheet.tU.hasFocus());

        s other = new s();
        other.ub = queries::add;
        other.show(host.getSupportFragmentManager(), "other");
        idle(Duration.ZERO);
        // Reporting the current configuration again is enough to dismiss the second sheet.
        host.onConfigurationChanged(host.getResources().getConfiguration());
        idle(Duration.ZERO);
        assertNull(other.getDialog());
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setMinHeight(100);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("Row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
