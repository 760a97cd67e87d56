/*
 * Wraps the Maps MapFragment so that a listener hears when the user touches the map. onCreateView
 * lays a transparent, full-size TouchableWrapper over the map's own view. The wrapper calls the
 * listener on each touch-down and touch-up and then dispatches the event normally, so the map
 * under it still gets gestures it does not consume. setListener must be called before the first
 * touch, because mListener is called without a null check.
 */
package com.info.connect.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapFragment;

public class CustomMapFragment extends MapFragment {
    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup)mView).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        return mView;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // One tap gives two onTouch calls, one on down and one on up. Move and cancel events
            // give none.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mListener.onTouch();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    mListener.onTouch();
                    break;
                }
            }
            return super.dispatchTouchEvent(event);
        }
    }

}
