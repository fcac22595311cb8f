/*
 * Shows a list of image addresses full screen in a ViewPager, starting at a given index. start()
 * packs the list and the index into the intent, and initData() reads them back, replacing a
 * missing list with an empty one and an out-of-range index with 0. Each page is an ImageView built
 * on demand, and tapping it finishes the activity. The index label is kept in step with the pager
 * through a page-change listener, plus one explicit call at start.
 */
package com.norsavel.baichuanhui.business.all.info.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.ImageLoad;

import java.util.ArrayList;

/**
 * Full-screen viewer of a list of images, opened at one index; swipe to page, tap to close.
 */
public class FullImageActivity extends BaseActivity {

    /**
     * Extra keys shared by start() and initData(); both sides must use the same strings.
     */
    private static final String IMAGE_LIST = "IMAGE_LIST";
    private static final String POSITION = "POSITION";

    private ViewPager mVpImagesFullImage;
    private TextView mTvIndexFullImage;
    private ArrayList<String> images;

    public static void start(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, FullImageActivity.class);
        intent.putStringArrayListExtra(IMAGE_LIST, images);
        intent.putExtra(POSITION, position);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        initView();
        initData();
    }

    private void initView() {
        mVpImagesFullImage = (ViewPager) findViewById(R.id.vp_images_fullImage);
        mTvIndexFullImage = (TextView) findViewById(R.id.tv_index_fullImage);
    }

    private void initData() {
        images = getIntent().getStringArrayListExtra(IMAGE_LIST);
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(POSITION, 0);
        // Example: index 5 with 3 images becomes 0, and any index with an empty list also becomes
        // 0.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
        mVpImagesFullImage.setAdapter(new ImagePagerAdapter());
        mVpImagesFullImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Setting the page to the one already current does not fire onPageSelected, which is why
        // showIndex is also called directly on the next line.
        mVpImagesFullImage.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // The label is 1-based: position 2 of 4 images shows "3/4". An empty list shows nothing.
        mTvIndexFullImage.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView is made for each page the pager asks for; the pager keeps only
            // nearby pages, and destroyItem drops the others.
            ImageView imageView = new ImageView(FullImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoad.loadImage(images.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}
