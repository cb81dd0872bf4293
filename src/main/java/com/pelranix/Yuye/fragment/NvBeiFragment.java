/*
 * Shows the activity_daozhen4 layout, where three images each open DaoZhenFenLeiActivity with
 * "sex" 2 and their own "leftIndex". onViewCreated stores the host activity, looks up the views
 * and registers this fragment as click listener on the images. onClick then maps the clicked id to
 * the index: ib_xiong 11, ib_fu 12, ib_dang 13.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelranix.Yuye.DaoZhenFenLeiActivity;
import com.pelranix.Yuye.R;

public class NvBeiFragment extends Fragment implements View.OnClickListener {

    /**
     * Containers are looked up, but setListener registers only the three images.
     */
    private RelativeLayout rl_xiong, rl_fu, rl_dang;
    private ImageView ib_xiong, ib_fu, ib_dang;

    private Activity context;
    private Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        return inflater.inflate(R.layout.activity_daozhen4, container, false);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any listener is registered, so onClick can always launch from it.
        context = getActivity();
        rl_xiong = (RelativeLayout) view.findViewById(R.id.rl_xiong);
        rl_fu = (RelativeLayout) view.findViewById(R.id.rl_fu);
        rl_dang = (RelativeLayout) view.findViewById(R.id.rl_dang);
        ib_xiong = (ImageView) view.findViewById(R.id.ib_xiong);
        ib_fu = (ImageView) view.findViewById(R.id.ib_fu);
        ib_dang = (ImageView) view.findViewById(R.id.ib_dang);
        setListener();

    }

    /**
     * Must run after the lookups above, since it calls methods on the image fields.
     */
    private void setListener() {
        ib_xiong.setOnClickListener(this);
        ib_fu.setOnClickListener(this);
        ib_dang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Plain click listeners fire once the finger lifts inside the view, unlike the
        // touch-driven images of the other two fragments; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.ib_xiong:
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 11);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                break;
            case R.id.ib_fu:
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 12);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                break;
            case R.id.ib_dang:
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 13);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                break;
        }
    }
}
