package com.draledor.myacuvue.consumer.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments hosted by the home screen. They use only androidx Fragment members; the
 * host activity is reached through getActivity().
 */
public abstract class BaseFragment extends Fragment {
}
