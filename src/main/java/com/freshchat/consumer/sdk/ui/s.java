/*
 * Bottom-sheet dialog fragment that inflates a layout with a title, a list, a search field, a
 * clear button, a close button, a no-result text and a divider, and exposes the title and list to
 * callers. onCreateView inflates the layout, o binds every view and then il wires the search
 * field, so each listener finds its views already set. Text edits go through y, which passes the
 * query to the ub callback after a delay. Cancel, dismiss and configuration changes all end with
 * the search text cleared and unfocused.
 */
package com.freshchat.consumer.sdk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.common.n;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class s extends BottomSheetDialogFragment {

  RecyclerView tT;
  EditText tU;
  ImageView tW;
  FrameLayout oe;
  private TextView tS;
  private TextView tV;
  private ImageView tX;
  View tY;
  View tZ;

  private final View.OnFocusChangeListener ud = new t(this);

  /**
   * Receives each delayed search query through z, which calls it directly, so it must be assigned
   * before the user first types.
   */
  public a_2 ub;

  /**
   * Runs at the end of o, so tU and tW are already found; of these listeners, only the text
   * watcher y reaches ub.
   */
  private void il() {
    tU.setHint(R.string.freshchat_bottomsheet_search_hint);
    tU.setOnFocusChangeListener(ud);
    tU.setOnEditorActionListener(new w(this));
    tW.setOnClickListener(new x(this));
    tU.addTextChangedListener(new y(this));
  }

  /**
   * Looks up each view by id in the freshly inflated root; it must finish before il, which
   * dereferences tU and tW.
   */
  private void o(View rootView) {
    tS = rootView.findViewById(R.id.freshchat_bottomsheet_title_textView);
    tT = rootView.findViewById(R.id.freshchat_bottomsheet_recyclerview);
    tU = rootView.findViewById(R.id.freshchat_bottomsheet_search_edittext);
    tV = rootView.findViewById(R.id.no_search_result_text_view);
    tW = rootView.findViewById(R.id.freschat_bottomsheet_clear_search_button);
    tX = rootView.findViewById(R.id.freshchat_bottomsheet_close);
    tY = rootView.findViewById(R.id.freshchat_bottomsheet_search_layout);
    tZ = rootView.findViewById(R.id.freshchat_bottomsheet_scroll_divider);
    tX.setOnClickListener(new u(this));
    tT.addOnScrollListener(new v(this));
    il();
  }

  // true shows the no-result text in place of the list
  public void C(boolean isVisible) {
    if (isVisible) {
      n.d(tT);
      n.c(tV);
      if (n.l(tZ)) {
        n.d(tZ);
      }
    } else {
      // In this branch tZ is left untouched and keeps its current state.
      n.d(tV);
      n.c(tT);
    }
  }

  // The search field is only shown for lists of ten or more entries
  public void U(int searchResultSize) {
    if (searchResultSize >= 10) {
      n.c(tY);
    } else {
      n.d(tY);
    }
  }

  /**
   * Both getters return null until onCreateView has run o.
   */
  public TextView im() {
    return tS;
  }

  public RecyclerView in() {
    return tT;
  }

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    // Clearing non-empty text runs y's afterTextChanged, so ub receives an empty query about 200
    // ms later.
    this.tU.getText().clear();
    n.a(getContext(), getView());
    tU.clearFocus();
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    n.a(getContext(), getView());
    // Dismissing means the sheet never survives a rotation or similar change, and onDismiss then
    // resets the search field.
    dismiss();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle only takes effect before the dialog is created, so it belongs in onCreate rather
    // than in onCreateDialog.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_Freshchat_BottomSheetStyle);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(new aa(this, dialog));
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the dialog, not the container, hosts the returned view.
    View rootView = inflater.inflate(R.layout.freshchat_bottomsheet_layout, container, false);
    o(rootView);
    return rootView;
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    this.tU.getText().clear();
    n.a(getContext(), getView());
    tU.clearFocus();
  }

  public interface a_2 {
    /**
     * Called on the main thread with the full current text of the search field, which can be
     * empty.
     */
    void aH(String query);
  }
}
