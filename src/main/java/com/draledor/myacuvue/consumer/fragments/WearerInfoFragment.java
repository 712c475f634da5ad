/*
 * Builds a grid of information links from the URLs held in encrypted preferences, and opens a web
 * view activity for the tapped item through a callback on the host activity. onAttach takes the
 * callback from the attaching context and falls back to the activity cast to NewWearerActivity.
 * setViews reads the URL map, reduces it to an ordered key list and gives that list to the grid
 * adapter. A tap turns its position back into a key from the same list, and fetchByPosition packs
 * that key's URL and header text into a Bundle for the launch request.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.NewWearerActivity;
import com.draledor.myacuvue.consumer.activities.WearerWebviewActivity;
import com.draledor.myacuvue.consumer.adapters.WearerInfoAdapter;
import com.draledor.myacuvue.consumer.common.ExpandedGridView;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.interfaces.LoadActivityListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a fragment for listing the hyperlink menu
 */
public class WearerInfoFragment extends Fragment {

    private static final String TAG = WearerInfoFragment.class.getSimpleName();

    /**
     * Set in onAttach and used by fetchByPosition to ask the host to start the web view activity.
     */
    private LoadActivityListener listener;

    /**
     * Loaded in setViews and read again on every tap, so setViews must run before any item can be
     * clicked.
     */
    private HashMap<String, String> urlMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_wearer_info, container, false);
        setViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //Initializing instance of LoadActivity Listener interface callback

        try {
            // When the context does not implement the interface, the cast throws and the error is
            // logged. The field then stays null and the fallback below is used.
            listener = (LoadActivityListener) context;
        } catch (ClassCastException e) {
            MyAcuvueLogger.e(TAG, "Activity Should Implement LoadActivityListener" + e);
        }
        //if calling activity does not implement loadactivityListener , then it will be initialized
        if (listener == null) {
            listener = (NewWearerActivity) getActivity();
        }
    }



    private void setViews(View view) {

        urlMap = MyAcuvueEncryptedPreferences.getNewWearerContentURL();

        // The same list backs both the adapter and the click lookup, so grid position i always
        // maps to markedList entry i.
        final ArrayList<String> markedList = markToList(urlMap);
        //Initializing items in grid data

        final ExpandedGridView gvInfo = view.findViewById(R.id.gv_info);

        gvInfo.setExpanded(true);
        WearerInfoAdapter infoGridAdapter = new WearerInfoAdapter(getActivity(), markedList);
        gvInfo.setAdapter(infoGridAdapter);

        //Grid view on item click listener

        gvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes markedList directly; the key found there selects the URL
                // and header in fetchByPosition.
                fetchByPosition(markedList.get(position));
            }
        });

        final TextView tvRegulatory = view.findViewById(R.id.tv_regulatory);
        String currentCountry = MyAcuvueEncryptedPreferences.getCountryCode();
        // The regulatory text is shown only when the stored country code is exactly "TWN" and is
        // hidden for every other code.
        if (currentCountry.equals("TWN")) {
            tvRegulatory.setVisibility(View.VISIBLE);
        }
        else {
            tvRegulatory.setVisibility(View.GONE);
        }
    }



    /**
     * Keeps only the three recognised keys present in the map, in the fixed order astig_test,
     * contact_lens_myth, presbyopia, whatever the map's iteration order. For example, a map
     * holding presbyopia and astig_test gives [astig_test, presbyopia]. Other keys are ignored,
     * and an empty map gives an empty list and an empty grid.
     */
    private ArrayList<String> markToList(HashMap<String, String> markList) {
        ArrayList<String> markedList = new ArrayList<>();

        if (markList.containsKey("astig_test")) {
            markedList.add("astig_test");
        }

        if (markList.containsKey("contact_lens_myth")) {
            markedList.add("contact_lens_myth");
        }

        if (markList.containsKey("presbyopia")) {
            markedList.add("presbyopia");
        }

        return markedList;

    }

    //Fetches the corresponding urls and launches the webview activity

    private void fetchByPosition(String markTo) {

        // Applies the same fallback as onAttach if no callback has been obtained by the time of
        // the tap.
        if (listener == null) {
            listener = (NewWearerActivity) getActivity();
        }

        Bundle bundle;
        // Each case puts the key's URL under "wearerWebURL" and its header string under
        // "wearerHeaderText". markToList only produces these three keys, so the default branch is
        // not reached from the grid.
        switch (markTo) {


            case "presbyopia":
                bundle = new Bundle();
                bundle.putString("wearerWebURL", urlMap.get("presbyopia"));
                bundle.putString("wearerHeaderText", getString(R.string.info_presbyopia_text));

                listener.onLoadActivityRequested(new WearerWebviewActivity(), bundle);
                break;

            case "astig_test":
                bundle = new Bundle();
                bundle.putString("wearerWebURL", urlMap.get("astig_test"));
                bundle.putString("wearerHeaderText", getString(R.string.info_test_text));

                listener.onLoadActivityRequested(new WearerWebviewActivity(), bundle);
                break;

            case "contact_lens_myth":
                bundle = new Bundle();
                bundle.putString("wearerWebURL", urlMap.get("contact_lens_myth"));
                bundle.putString("wearerHeaderText", getString(R.string.info_myth_text));

                listener.onLoadActivityRequested(new WearerWebviewActivity(), bundle);
                break;

            default:
                break;
        }

    }


}
