package ai.fenvevan.view.b;

import ai.fenvevan.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Wiki tab of LandingActivity: shows a wiki page in a WebView. LandingActivity keeps the page to
 * open in the shared {@link #wikiUrl}.
 */
public class WikiFragment extends Fragment {

    /** Start page of the wiki tab. */
    public static final String WIKI_START_URL = "https://sampleapp.example/wiki/";
    /**
     * Argument key for a page that takes precedence over the shared wikiUrl.
     */
    private static final String ARG_URL = "url";

    /** The page the wiki tab opens next; LandingActivity reads and writes it. */
    public static String wikiUrl = WIKI_START_URL;

    private WebView webView;

    public WikiFragment() {
    }

    /**
     * A null url gives a fragment that falls back to wikiUrl.
     */
    public static WikiFragment newInstance(String url) {
        WikiFragment fragment = new WikiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /** The page this fragment shows: its argument, else the shared URL. */
    public String getUrl() {
        // A fragment built by the bare constructor has no arguments, so the shared URL is used.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        // wikiUrl is read on every call, so a change made after construction reaches fragments
        // that have no argument.
        return url != null ? url : wikiUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wiki, container, false);
        webView = view.findViewById(R.id.wikiWebView);
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
        return view;
    }
}
