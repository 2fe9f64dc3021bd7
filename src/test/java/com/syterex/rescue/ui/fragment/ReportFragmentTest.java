/*
 * Checks the report tab of the insurance screen opened for order 1: the commit button's field
 * checks, in order, and the call police button.
 */
package com.syterex.rescue.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.R;
import com.syterex.rescue.ui.activities.InsuranceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReportFragmentTest extends AppTestCase {

    @Test
    public void commitNeedsPlatePolicyInsurerAndPlace() {
        InsuranceActivity report = open(InsuranceActivity.class,
                new Intent(app, InsuranceActivity.class).putExtra("order_no_extra_name", "1")).get();
        int[] fields = {R.id.et_carnum, R.id.et_Insurancepolicyno, R.id.et_insurer, R.id.et_accident_site};
        String[] asks = {"请填写车牌号码", "请填写保险单号", "请填写保险公司", "请填写事故地点"};
        // Each pass taps commit with one more field filled: field i is still empty, so toast i is
        // expected, and then field i is filled so the next check is reached.
        for (int i = 0; i < fields.length; i++) {
            report.findViewById(R.id.commit_fours).performClick();
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            ((EditText) report.findViewById(fields[i])).setText("渝B3K721");
        }
    }

    @Test
    public void callPoliceDials110() {
        InsuranceActivity report = open(InsuranceActivity.class,
                new Intent(app, InsuranceActivity.class).putExtra("order_no_extra_name", "1")).get();
        report.findViewById(R.id.call_police).performClick();
        Intent call = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The button starts ACTION_CALL with a tel URI, so it dials at once instead of opening a
        // dialer view.
        assertEquals("tel:110", call.getDataString());
    }
}
