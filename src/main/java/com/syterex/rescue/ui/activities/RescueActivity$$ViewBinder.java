/*
 * Connects RescueActivity to its layout. bind finds each view by id, stores it in the matching
 * field and attaches the handlers that call the activity's methods for row taps and three buttons;
 * unbind clears the fields.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.syterex.rescue.R;

public class RescueActivity$$ViewBinder<T extends RescueActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the layout has no view with this id; the quoted
    // text names what needed it.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rescue_list_view, "field 'rescueListView' and method 'openDetail'");
    target.rescueListView = finder.castView(view, R.id.rescue_list_view, "field 'rescueListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // p2 is the tapped row's position, which openDetail uses as an index into the activity's
        // rescueList.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.openDetail(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.start_order_btn, "field 'startOrderBtn' and method 'startOrder'");
    target.startOrderBtn = finder.castView(view, R.id.start_order_btn, "field 'startOrderBtn'");
    view.setOnClickListener(
      new RescueStartOrderListener(this, target)
    );
    // This button only gets a listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.push_test_btn, "method 'pushTest'");
    view.setOnClickListener(
      new RescuePushTestListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.recieve_order_btn, "field 'recieveOrderBtn' and method 'receiveOrder'");
    target.recieveOrderBtn = finder.castView(view, R.id.recieve_order_btn, "field 'recieveOrderBtn'");
    view.setOnClickListener(
      new RescueReceiveOrderListener(this, target)
    );
  }

  /**
   * Only the fields are cleared. The listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.rescueListView = null;
    target.startOrderBtn = null;
    target.recieveOrderBtn = null;
  }
}
