/*
 * Shows the pictures of "image_urls" (local paths or URLs) one a page, starting at "image_index",
 * with "n/total" as its title. 删除 ends the screen with result 30 and the shown picture's index as
 * "item", for the caller to drop it.
 */
package com.solratra.auction.widget.imagepager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;

import java.util.ArrayList;

/**
 * The viewpager field is filled by ImagePagerActivity_ViewBinding, so it is null until that
 * binding has run.
 */
public class ImagePagerActivity extends IBaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The paths read from the intent in initData; the adapter's page count and both title updates
     * take its size, so it must be set before the adapter is attached.
     */
    private ArrayList<String> urls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    public void initData() {
        urls = getIntent().getStringArrayListExtra("image_urls");
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so a view matches only the
                // object that instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView; Glide loads the path or URL into it, and the
                // view is added to the container before being returned as the page's key.
                ImageView image = new ImageView(mContext);
                Glide.with(mContext).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key object is the page's view, so removing it is enough to drop the page.
                container.removeView((View) object);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Titles are 1-based: position 0 of 5 pictures shows 1/5.
                setTitle((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        viewpager.setCurrentItem(index);
        // The title is also set here, because the listener fires only when the page changes, and
        // starting at index 0 is no change; index 2 of 4 pictures gives 3/4.
        setTitle((index + 1) + "/" + urls.size());
    }

    @OnClick(R.id.del_tv)
    public void onClick(View view) {
        // The pager position equals the picture's index in image_urls, which lets the caller
        // remove that entry.
        setResult(30, new Intent().putExtra("item", viewpager.getCurrentItem()));
        finish();
    }
}
