package com.syterex.rescue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.syterex.rescue.service.LocationService;
import com.syterex.rescue.ui.activities.RescueActivity;
import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Steps of a driver's day shared by the rescue tests: signed in on the main screen with the
 * LocationService it starts running, and a pushed order taken through its dialog.
 */
public abstract class OnDuty extends AppTestCase {

    protected ActivityController<RescueActivity> rescue;
    protected ServiceController<LocationService> service;

    /** Signs in, opens the main screen, runs the service it starts and waits for the list. */
    protected RescueActivity openRescue() throws InterruptedException {
        rescue = open(RescueActivity.class, signIn());
        service = Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        ListView list = (ListView) rescue.get().findViewById(R.id.rescue_list_view);
        idleUntil(() -> list.getAdapter() != null);
        return rescue.get();
    }

    /** Taps the push test and waits for the pushed order's dialog. */
    protected MessageDialogFragment pushOrder() throws InterruptedException {
        RescueActivity screen = rescue.get();
        screen.findViewById(R.id.push_test_btn).performClick();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("pushOrderDialog") != null);
        return (MessageDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pushOrderDialog");
    }

    /** Accepts a pushed order; returns the intent of the detail screen it opened. */
    protected Intent acceptPushedOrder() throws InterruptedException {
        return accept(pushOrder());
    }

    /** Taps 接单 in a pushed order's dialog; returns the intent of the detail screen it opened. */
    protected Intent accept(MessageDialogFragment dialog) throws InterruptedException {
        dialog.getDialog().findViewById(R.id.positive_id).performClick();
        Intent[] detail = new Intent[1];
        idleUntil(() -> (detail[0] = shadowOf(rescue.get()).getNextStartedActivity()) != null);
        return detail[0];
    }

    /** Runs one location round of the service, as its alarm does. */
    protected void locationRound() {
        service.withIntent(new Intent("com.syterex.rescue.action.LOCATION")).startCommand(0, 2);
    }
}
