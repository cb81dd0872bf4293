/*
 * Turns taps on regions of the activity_daozhen2 layout into screen launches. rl_tou starts
 * DaoZhenNvBeiActivity with no extras, and every other handled region starts DaoZhenFenLeiActivity
 * with a fixed "leftIndex" extra and "sex" 2. onCreateView inflates the layout, onViewCreated
 * looks up the views and calls setListener, and onActivityCreated stores the host activity in
 * context. Seven images launch from touch listeners on finger lift, while rl_bo and rl_tou launch
 * through the shared onClick switch; the leftIndex values match NanFragment's, only sex differs.
 */
package com.pelranix.Yuye.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelranix.Yuye.DaoZhenFenLeiActivity;
import com.pelranix.Yuye.DaoZhenNvBeiActivity;
import com.pelranix.Yuye.R;

public class NvFragment extends Fragment implements View.OnClickListener {

    /**
     * Region containers; only rl_bo and rl_tou get click listeners in setListener.
     */
    private RelativeLayout rl_bo, rl_tou, rl_xiong, rl_gebo, rl_fu, rl_shou, rl_dang, rl_tui, rl_jiao;

    /**
     * Images over the regions; the seven from ib_xiong to ib_jiao get touch listeners, and ib_bo
     * is only shown and hidden in onClick.
     */
    private ImageView ib_bo, ib_xiong, ib_gebo, ib_fu, ib_shou, ib_dang, ib_tui, ib_jiao, ib_tou;

    /**
     * Assigned in onActivityCreated, after onViewCreated has registered the listeners; handlers
     * read it only when an event arrives.
     */
    private Activity context;
    /**
     * Each handler replaces this with a new Intent and starts it immediately, so it only holds the
     * last one launched.
     */
    private Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.activity_daozhen2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rl_bo = (RelativeLayout) view.findViewById(R.id.rl_bo);
        // Unlike NanFragment, the id here is rl_tou, which the second case of onClick matches.
        rl_tou = (RelativeLayout) view.findViewById(R.id.rl_tou);
        rl_xiong = (RelativeLayout) view.findViewById(R.id.rl_xiong);
        rl_gebo = (RelativeLayout) view.findViewById(R.id.rl_gebo);
        rl_fu = (RelativeLayout) view.findViewById(R.id.rl_fu);
        rl_shou = (RelativeLayout) view.findViewById(R.id.rl_shou);
        rl_dang = (RelativeLayout) view.findViewById(R.id.rl_dang);
        rl_tui = (RelativeLayout) view.findViewById(R.id.rl_tui);
        rl_jiao = (RelativeLayout) view.findViewById(R.id.rl_jiao);
        ib_bo = (ImageView) view.findViewById(R.id.ib_bo);
        ib_xiong = (ImageView) view.findViewById(R.id.ib_xiong);
        ib_gebo = (ImageView) view.findViewById(R.id.ib_gebo);
        ib_fu = (ImageView) view.findViewById(R.id.ib_fu);
        ib_shou = (ImageView) view.findViewById(R.id.ib_shou);
        ib_dang = (ImageView) view.findViewById(R.id.ib_dang);
        ib_tui = (ImageView) view.findViewById(R.id.ib_tui);
        ib_jiao = (ImageView) view.findViewById(R.id.ib_jiao);
        ib_tou = (ImageView) view.findViewById(R.id.ib_tou_nan);
        // Runs last, since it calls methods on the fields filled in above.
        setListener();

    }

    /**
     * Click listeners come first so the containers respond in onClick; the seven images also
     * become clickable, but onClick has no case for them. Each touch listener returns false, so
     * the view still processes the event and performs its click after the launch in onTouch.
     */
    private void setListener() {
        rl_bo.setOnClickListener(this);
        rl_tou.setOnClickListener(this);
        ib_xiong.setOnClickListener(this);
        ib_gebo.setOnClickListener(this);
        ib_fu.setOnClickListener(this);
        ib_shou.setOnClickListener(this);
        ib_dang.setOnClickListener(this);
        ib_tui.setOnClickListener(this);
        ib_jiao.setOnClickListener(this);

        // Worked case: lifting a finger on ib_xiong starts DaoZhenFenLeiActivity with leftIndex 9
        // and sex 2.
        ib_xiong.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting opens the list, once per tap.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    // Passing down and move events through lets the view track the press as usual.
                    return false;
                }
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 9);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                // Not consuming the up either, so the view's own click handling still runs.
                return false;
            }
        });


        // The listeners below follow the same shape: ib_gebo 7, ib_fu 10, ib_shou 8, ib_dang 14,
        // ib_tui 15, ib_jiao 16, each with sex 2.
        ib_gebo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 7);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                return false;
            }
        });


        ib_fu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 10);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                return false;
            }
        });


        ib_shou.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 8);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                return false;
            }
        });


        ib_dang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 14);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                return false;
            }
        });


        ib_tui.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 15);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                return false;
            }
        });


        // Last of the seven: the images send leftIndex 7 to 10 and 14 to 16, while rl_bo sends 6
        // from onClick.
        ib_jiao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 16);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                return false;
            }
        });
    }

    /**
     * Only rl_bo and rl_tou have cases; clicks from the seven images reach this switch but match
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bo:
                // startActivity returns before the new screen is shown, and ib_bo ends INVISIBLE
                // when this case finishes.
                ib_bo.setVisibility(View.VISIBLE);
                intent = new Intent(context, DaoZhenFenLeiActivity.class);
                intent.putExtra("leftIndex", 6);
                intent.putExtra("sex", 2);
                context.startActivity(intent);
                ib_bo.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_tou:
                // Starts DaoZhenNvBeiActivity with no extras.
                intent = new Intent(context, DaoZhenNvBeiActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
