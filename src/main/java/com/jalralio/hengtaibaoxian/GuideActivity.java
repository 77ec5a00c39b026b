/*
 * Shows a swipeable guide of the three images in mImageIds on first launch, then opens
 * MainActivity. setContentView reads the "is_usre_guide_showed" flag and jumps straight to
 * MainActivity when it is already set. initViews builds one ImageView per image, and GuideAdapter
 * hands those same views to the ViewPager. GuideListener shows the start button only on the last
 * page. Tapping it saves the flag and leaves after a short delay.
 */
package com.jalralio.hengtaibaoxian;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralio.hengtaibaoxian.common.BaseActivity;
import com.jalralio.hengtaibaoxian.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnStart;
    private ViewPager viewPager;// Viewpager对象

    private ArrayList<ImageView> mImageViewList;

    private static final int[] mImageIds = new int[]{
            R.mipmap.img_guide_1,
            R.mipmap.img_guide_2,
            R.mipmap.img_guide_3

    };

    @Override
    public void setContentView() {
        // finish() does not end this method, so the guide layout below is still set even when the
        // flag is already true.
        if (SharedPreferencesUtil.getBoolean("is_usre_guide_showed")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initViews() {
        btnStart = findViewById(R.id.btn_start);

        viewPager = findViewById(R.id.viewpager);


        mImageViewList = new ArrayList<ImageView>();

        // Each image is its view's background scaled with FIT_XY, so it stretches to fill the page
        // whatever the screen ratio.
        for (int i = 0; i < mImageIds.length; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackgroundResource(mImageIds[i]);

            mImageViewList.add(image);
        }
    }

    @Override
    public void initListeners() {
        btnStart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new GuideAdapter());
        viewPager.setOnPageChangeListener(new GuideListener());
    }

    /**
     * Pages are never recreated: instantiateItem attaches the prebuilt view and returns it as its
     * own key. That makes the identity check in isViewFromObject hold, and lets destroyItem cast
     * the key back to a View to detach it.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mImageViewList.get(position));

            return mImageViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * ViewPager的监听
     */
    class GuideListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {


            // With three images the button shows only when position is 2; swiping back to 0 or 1
            // hides it again.
            if (position == mImageViewList.size() - 1) {
                btnStart.setVisibility(View.VISIBLE);
            } else {
                btnStart.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 主页面按钮的监听事件
     */
    public void onClick(View v) {

        // The flag is saved inside the delayed task, so leaving within the 500 ms window means the
        // guide appears again next launch.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                SharedPreferencesUtil.saveBoolean("is_usre_guide_showed", true);
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        }, 500);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns false without calling super, so the default back handling that would close
        // the guide never starts here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return false;
            }

        }

        return super.onKeyDown(keyCode, event);
    }
}
