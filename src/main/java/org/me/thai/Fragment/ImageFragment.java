/*
 * Shows one promotion image, cropped to fill its page, and on a tap records a tracking event and
 * opens the promotion's url in WebViewActivity. newInstance puts both strings into the fragment's
 * arguments bundle rather than into fields, so they survive the system re-creating the fragment.
 * onCreateView and onClick each read the strings back from that bundle.
 */
package org.me.thai.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;

import java.util.HashMap;
import java.util.Map;

import org.me.thai.DashBoardActivity;
import org.me.thai.WebViewActivity;

/**
 * One promotion page of the passenger header: its image, which opens its url when tapped.
 */
public class ImageFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_IMAGE = "image";
    private static final String ARG_URL = "url";

    /**
     * Use this instead of the constructor: the image and url are kept only in the arguments, which
     * both later methods read.
     */
    public static ImageFragment newInstance(String image, String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, image);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SmartImageView image = new SmartImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // SmartImageView loads the picture from this url itself; the fragment keeps no copy of it.
        image.setImageUrl(getArguments().getString(ARG_IMAGE));
        image.setOnClickListener(this);
        return image;
    }

    @Override
    public void onClick(View v) {
        String url = getArguments().getString(ARG_URL);
        // The event is filed under the Passenger group and its Promotions subgroup, with the path
        // first and the tapped url as the third argument.
        Map<String, String> counterKeys = new HashMap<String, String>();
        counterKeys.put("WT.cg_n", "Passenger");
        counterKeys.put("WT.cg_s", "Promotions");
        DashBoardActivity.dataProvider.webtrend(counterKeys, "/Passenger/Promotions", url);
        // WebViewActivity reads the page to show from its "url" extra, so the key must match.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
