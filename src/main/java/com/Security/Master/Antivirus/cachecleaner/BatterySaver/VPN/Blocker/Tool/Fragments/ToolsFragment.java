/*
 * Shows the tool_fragment layout with no view logic of its own; newInstance stores an int under
 * "someInt" and a title under "someTitle" in its arguments bundle.
 */
package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.R;

public class ToolsFragment extends Fragment {

    /**
     * The framework recreates fragments through this empty public constructor, so values are
     * passed through the arguments bundle set in newInstance.
     */
    public ToolsFragment() {

    }
    public static ToolsFragment newInstance(int someInt, String someTitle) {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_fragment,
                container, false);
    }
}
