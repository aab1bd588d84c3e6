/*
 * Base of the app's fragments: inflates getLayoutId(), binds it with ButterKnife and hands the
 * view to initViews. startLogin opens the login screen for a result on the hosting activity, which
 * MainActivity reads as a login when it is 50.
 */
package com.solratra.auction.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solratra.auction.ui.LoginActivity;

public abstract class BaseFragment extends Fragment {
    public static final int REQUEST_LOGIN = 50;

    public Context mContext;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews(View root);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    public void startLogin() {
        getActivity().startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_LOGIN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
