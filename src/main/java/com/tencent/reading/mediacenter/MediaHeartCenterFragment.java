/*
 * Author-center fragment that can run inside MediaHeartCenterActivity or be embedded in another
 * activity. When embedded, it creates a MediaHeartCenterActivity bound to this fragment, hands it
 * the stored intent, and forwards its own lifecycle callbacks to it, each after the fragment's
 * super call. Each forwarding step checks the host activity again, so when the host is
 * MediaHeartCenterActivity no delegate is made and nothing is forwarded. The root view is inflated
 * once and reused, and back presses go to an optional listener.
 */
package com.tencent.reading.mediacenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;

/**
 * 功能说明：媒体作者中心详情
 */
public class MediaHeartCenterFragment extends BasePersonCenterFragment {

    private View rootView;
    private MediaHeartCenterActivity heartCenterActivity;
    private Item itemData;
    private OnBackPressedListener backPressedListener;
    /**
     * Set only by the one-argument constructor. After the no-argument constructor it stays null,
     * and the delegate receives a null intent.
     */
    private Intent intent;
    /**
     * Limits the delegate's onCreate to a single call, even if onActivityCreated runs again for
     * this fragment instance.
     */
    private boolean activityDelegateCreated;

    public MediaHeartCenterFragment(Intent intent) {
        this.intent = intent;
    }

    public MediaHeartCenterFragment() {
        super();
    }

    public Item getItemData() {
        return itemData;
    }

    public void setItemData(Item itemData) {
        this.itemData = itemData;
    }

    @Override
    public boolean isFling() {
        // Inside MediaHeartCenterActivity this is always false. When embedded, it asks the
        // delegate, which must already exist from onCreate.
        return getActivity() instanceof MediaHeartCenterActivity ? false : heartCenterActivity.isFling();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate's onCreate waits until the fragment's activity is created and receives the
        // same saved-state bundle.
        if (!(getActivity() instanceof MediaHeartCenterActivity) && !activityDelegateCreated) {
            heartCenterActivity.onCreate(savedInstanceState);
            activityDelegateCreated = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onBackPressed() {
        // The listener, when set, runs before the base back handling.
        if (backPressedListener != null) {
            backPressedListener.handleBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof MediaHeartCenterActivity)) {
            // The delegate is bound to this fragment, and the intent is set on it before any
            // forwarded callback uses it.
            heartCenterActivity = new MediaHeartCenterActivity(this);
            heartCenterActivity.setIntent(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when rootView is null keeps the same view and its state when the
        // fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.media_home_center_fragment, container, false);
            // A clickable root consumes touches, so they do not reach views beneath the fragment.
            rootView.setClickable(true);
        }

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!(getActivity() instanceof MediaHeartCenterActivity)) {
            heartCenterActivity.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!(getActivity() instanceof MediaHeartCenterActivity)) {
            heartCenterActivity.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(getActivity() instanceof MediaHeartCenterActivity)) {
            heartCenterActivity.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!(getActivity() instanceof MediaHeartCenterActivity)) {
            heartCenterActivity.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!(getActivity() instanceof MediaHeartCenterActivity)) {
            heartCenterActivity.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!(getActivity() instanceof MediaHeartCenterActivity)) {
            heartCenterActivity.onStop();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (!(getActivity() instanceof MediaHeartCenterActivity) && savedInstanceState != null) {
            heartCenterActivity.onSaveInstanceState(savedInstanceState);
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        backPressedListener = onBackPressedListener;
    }

    public interface OnBackPressedListener {
        void handleBackPressed();
    }
}
