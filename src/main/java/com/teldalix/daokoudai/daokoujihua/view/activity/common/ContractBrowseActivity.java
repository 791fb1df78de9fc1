/*
 * Shows a swipeable gallery of images passed in the launching intent, starting at a requested
 * position. onCreate turns the serialized ImageItem list into picture strings for GalleryAdapter,
 * and gives the adapter a page-change listener along with the page and name labels and the two
 * arrow views. onClick then steps the pager left or right from currentIndex, clamped to the list
 * bounds, or finishes on close.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.entity.ImageItem;
import com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.gallery.GalleryAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.touchgallery.gallery.GalleryViewPager;

import java.util.ArrayList;
import java.util.List;

public class ContractBrowseActivity extends BaseActivity {

    private GalleryViewPager galleryPager;
    /**
     * Kept as a field because onClick needs its size for the right-arrow bound.
     */
    List<ImageItem> images;
    /**
     * Page index read by onClick; this file never assigns it, but it is package-visible, so other
     * code in the package can.
     */
    int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before super.onCreate and setContentView, because requestWindowFeature throws
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_browse);
        TextView pageHint = (TextView) findViewById(R.id.pages);
        TextView nameHint = (TextView) findViewById(R.id.imgName);
        ImageView previous = (ImageView) findViewById(R.id.left);
        ImageView next = (ImageView) findViewById(R.id.right);
        images = (List<ImageItem>) getIntent().getSerializableExtra("imgs");
        List<String> imgs = new ArrayList<String>();
        for(ImageItem item: images) {
            imgs.add(item.getPicture());
        }
        GalleryAdapter adapter = new GalleryAdapter(this, imgs);
        adapter.setOnItemChangeListener(new ContractPageListener(this, pageHint, nameHint, previous, next));
        galleryPager = (GalleryViewPager) findViewById(R.id.viewer);
        galleryPager.setAdapter(adapter);
        // The opening page comes from the "position" extra, which defaults to 0.
        galleryPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // Clamped at the first page: from index 0 the target -1 becomes 0.
                galleryPager.setCurrentItem(currentIndex -1 < 0 ? 0 : currentIndex -1);
                break;
            case R.id.right:
                // Clamped at the last page: with 5 images and currentIndex 4, 4+1 equals 5, so the
                // pager stays on 4.
                galleryPager.setCurrentItem(currentIndex +1 == images.size() ?
                        currentIndex : currentIndex +1);
                break;
            case R.id.close:
                finish();
                break;
        }
    }
}
