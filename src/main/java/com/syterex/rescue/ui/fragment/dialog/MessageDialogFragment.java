package com.syterex.rescue.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syterex.rescue.R;

/**
 * The content view is inflated in the constructor, so callers can fill it through getContentView
 * before the dialog is shown.
 */
@SuppressLint("ValidFragment")
public class MessageDialogFragment extends android.support.v4.app.DialogFragment {
    private int layoutRes;

    private LayoutInflater inflater;

    private FrameLayout.LayoutParams layoutParams;
    private View contentView;

    public View.OnClickListener positiveListener, negativeListener;
    public CharSequence negativeText, positiveText;
    public CharSequence title;

    /**
     * The form the framework uses when it restores the dialog after its screen is recreated. The
     * content and listeners are gone then, so the dialog closes at once.
     */
    public MessageDialogFragment() {
    }

    public MessageDialogFragment(Context context, int layoutRes, CharSequence title, CharSequence positiveText, CharSequence negativeText) {
        this.layoutRes = layoutRes;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;

        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root layout attributes of layoutRes are not applied.
        contentView = inflater.inflate(this.layoutRes, null);
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Titles, texts and listeners are read only here, so they must be set before the view is
        // created. A restored dialog has none and shows nothing.
        if (contentView == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.dialog_layout, container, false);
        TextView tv = (TextView) rootView.findViewById(R.id.title_tv);
        tv.setText(title);

        Button button = (Button) rootView.findViewById(R.id.negative_id);
        button.setText(negativeText);
        // With no listener, no click handler is set on this button from here.
        if (negativeListener != null)
            button.setOnClickListener(negativeListener);

        button = (Button) rootView.findViewById(R.id.positive_id);
        button.setText(positiveText);
        if (positiveListener != null)
            button.setOnClickListener(positiveListener);

        FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.dialog_message_layout);
        // When unset, FrameLayout supplies default parameters on addView.
        if (layoutParams != null) {
            contentView.setLayoutParams(layoutParams);
        }
        // The same contentView instance is added each time the view is created, so it leaves the
        // layout of an earlier showing first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        layout.addView(contentView);

        return rootView;
    }
}
