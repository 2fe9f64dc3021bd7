/*
 * One page of the intro pager, built in code without a layout file. newInstance puts the page
 * index in the argument bundle, onCreate reads it back, and onCreateView picks the image for index
 * 0, 1 or 2. Index 2 is wrapped in a RelativeLayout with a start button whose click goes to
 * IntroStartClickListener.
 */
package com.syterex.rescue.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syterex.rescue.R;
import com.syterex.rescue.utils.ScreenUtils;

public class IntroPageFragment extends Fragment {
    /**
     * Stays 0 when no arguments were set, so a fragment made with the plain constructor shows the
     * first page.
     */
    private int sectionNumber;
    View.OnClickListener clickListener;

    /**
     * The public no-argument constructor is what the framework calls when it recreates the
     * fragment, and building the listener here gives every instance one.
     */
    public IntroPageFragment() {
        clickListener = new IntroStartClickListener(this);
    }

    public static IntroPageFragment newInstance(int sectionNumber) {
        IntroPageFragment fragment = new IntroPageFragment();
        Bundle args = new Bundle();
        // Arguments are kept when the framework recreates the fragment, unlike fields set in code,
        // so the index travels in the bundle.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt("section_number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // view is the root that gets returned: the bare image for pages 0 and 1, replaced by the
        // wrapping layout on page 2.
        View view = imageView;
        // FIT_XY stretches the image to fill, ignoring its aspect ratio.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // An index other than 0, 1 or 2 gets an ImageView with no image.
        if (sectionNumber == 0)
            imageView.setImageResource(R.mipmap.intro_1);
        else if (sectionNumber == 1)
            imageView.setImageResource(R.mipmap.intro_2);
        else if (sectionNumber == 2) {
            // The last page adds a start button at the bottom.
            imageView.setImageResource(R.mipmap.intro_3);
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The image is added first, so the button bar added after it is drawn on top.
            relativeLayout.addView(imageView);
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setGravity(Gravity.CENTER);
            Button startButton = new Button(getActivity());
            startButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            startButton.setBackgroundResource(R.mipmap.intro_start_use);
            // The shared listener opens the login screen.
            startButton.setOnClickListener(clickListener);
            linearLayout.addView(startButton);
            // An 80 dp bar, converted to pixels, pinned to the bottom and centered horizontally.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(80.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            linearLayout.setLayoutParams(layoutParams);
            relativeLayout.addView(linearLayout);
            view = relativeLayout;
        }
        return view;
    }
}
