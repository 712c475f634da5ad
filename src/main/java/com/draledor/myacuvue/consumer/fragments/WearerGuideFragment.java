/*
 * Shows a grid of wearer guide entries built from a URL map read from encrypted preferences.
 * Tapping an entry asks the listener to open WearerWebviewActivity with that entry's URL and a
 * localized header. The listener is resolved in onAttach from the context, falling back to casting
 * the host activity to NewWearerActivity, and fetchByPosition repeats that fallback. The
 * regulatory text is shown only for the TWN country code.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Activity;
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
import com.draledor.myacuvue.consumer.adapters.WearerGuideAdapter;
import com.draledor.myacuvue.consumer.common.ExpandedGridView;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.interfaces.LoadActivityListener;

import java.util.ArrayList;
import java.util.HashMap;

public class WearerGuideFragment extends Fragment {

    private static final String TAG = WearerGuideFragment.class.getSimpleName();
    private LoadActivityListener listener;
    /**
     * Kept after setViews so that taps can look up each entry's URL by its key.
     */
    private HashMap<String, String> urlMap;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wearer_guide, container, false);
        setViews(view);
        return view;
    }

    /**
     * A context that does not implement LoadActivityListener is only logged. The fallback cast
     * then requires the host to be a NewWearerActivity, which the assignment shows is a
     * LoadActivityListener; a host of neither type throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof Activity) {
                listener = (LoadActivityListener) context;
            }
        } catch (ClassCastException e) {
            MyAcuvueLogger.e(TAG, "Activity Should Implement LoadActivityListener" + e);
        }
        if (listener == null) {
            listener = (NewWearerActivity) getActivity();
        }
    }

    private void setViews(View rootView) {

        urlMap = MyAcuvueEncryptedPreferences.getNewWearerContentURL();
        ArrayList<String> guideList = markToList(urlMap);

        ExpandedGridView gvGuide = (ExpandedGridView) rootView.findViewById(R.id.gv_guide);
        //Make the ExpandedGridView true for not to scroll
        gvGuide.setExpanded(true);

        WearerGuideAdapter wearerGuideAdapter = new WearerGuideAdapter(getActivity(), guideList);
        gvGuide.setAdapter(wearerGuideAdapter);

        gvGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index guideList, the same list the adapter was built from, so the
                // tapped cell and its key match.
                fetchByPosition(guideList.get(position));
            }
        });

        TextView tvRegulatory = (TextView) rootView.findViewById(R.id.tv_regulatory);
        // getCountryCode must be non-null here, because equals is called on its result.
        if (MyAcuvueEncryptedPreferences.getCountryCode().equals("TWN")) {
            tvRegulatory.setVisibility(View.VISIBLE);
        } else {
            tvRegulatory.setVisibility(View.GONE);
        }

    }

    /**
     * Emits the known keys in a fixed order, including only those present in the map and ignoring
     * any other keys. A map holding only how_to_remove and 2_weeks_cleansing_and_handling yields
     * those two, at positions 0 and 1.
     */
    private ArrayList<String> markToList(HashMap<String, String> urlMap) {
        ArrayList<String> guideList = new ArrayList<>();
        if (urlMap.containsKey("how_to_insert")){
            guideList.add("how_to_insert");
        }
        if (urlMap.containsKey("how_to_remove")){
            guideList.add("how_to_remove");
        }

        if (urlMap.containsKey("how_to_identify_in_outside_of_lens")){
            guideList.add("how_to_identify_in_outside_of_lens");
        }
        if (urlMap.containsKey("2_weeks_cleansing_and_handling")){
            guideList.add("2_weeks_cleansing_and_handling");
        }
        return guideList;
    }

    /**
     * Each case sends the same two extras, the entry's URL and its header string, and differs only
     * in the key and string resource; an unknown key does nothing.
     */
    private void fetchByPosition(String type) {
        if (listener == null) {
            listener = (NewWearerActivity) getActivity();
        }
        Bundle bundle;
        switch (type) {
            case "how_to_insert":
                bundle = new Bundle();
                bundle.putString("wearerWebURL", urlMap.get("how_to_insert"));
                bundle.putString("wearerHeaderText",  getActivity().getResources().getString(R.string.guide_insert_text));
                // Passes a new activity instance plus the bundle, leaving it to the listener to
                // start the screen.
                listener.onLoadActivityRequested(new WearerWebviewActivity(), bundle);
                break;
            case "how_to_remove":
                bundle = new Bundle();
                bundle.putString("wearerWebURL", urlMap.get("how_to_remove"));
                bundle.putString("wearerHeaderText",  getActivity().getResources().getString(R.string.guide_remove_text));
                listener.onLoadActivityRequested(new WearerWebviewActivity(), bundle);
                break;
            case "how_to_identify_in_outside_of_lens":
                bundle = new Bundle();
                bundle.putString("wearerWebURL", urlMap.get("how_to_identify_in_outside_of_lens"));
                bundle.putString("wearerHeaderText", getActivity().getResources().getString(R.string.guide_identify_text));
                listener.onLoadActivityRequested(new WearerWebviewActivity(), bundle);
                break;
            case "2_weeks_cleansing_and_handling":
                bundle = new Bundle();
                bundle.putString("wearerWebURL", urlMap.get("2_weeks_cleansing_and_handling"));
                bundle.putString("wearerHeaderText",  getActivity().getResources().getString(R.string.guide_handling_text));
                listener.onLoadActivityRequested(new WearerWebviewActivity(), bundle);
                break;

        }
    }
}
