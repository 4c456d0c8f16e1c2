package org.me.thai.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.me.thai.DashBoardActivity;
import org.me.thai.model.ICheckInModel;

/**
 * Shows the check-in page stored by the update check. A type 2 page is opened outside the app by
 * DashBoardActivity instead.
 */
public class ICheckFragment extends Fragment {

    public static ICheckFragment newInstance(String param1, String param2) {
        return new ICheckFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        ICheckInModel model = DashBoardActivity.dataProvider.parseICheckModel(getActivity());
        if (model != null) {
            webView.loadUrl(model.getUrl());
        }
        return webView;
    }
}
