/*
 * Inflates the chat_email_listview layout as this fragment's view and keeps a reference to it in a
 * field.
 */
package com.ixnorex.georep.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChatFragment extends Fragment {

    /**
     * Set in onCreateView; null until the view is first created.
     */
    View view;

    public ChatFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chat_email_listview, container, false);
        return view;
    }

}
