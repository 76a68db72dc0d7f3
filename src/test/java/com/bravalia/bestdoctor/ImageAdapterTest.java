/*
 * Checks that ImageAdapter serves three pages to a ViewPager. Each instantiateItem call adds one
 * child that holds an image view, and destroyItem removes the child it is given.
 */
package com.bravalia.bestdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

    @Test
    public void onePagePerImage() {
        Context context = ApplicationProvider.getApplicationContext();
        ViewPager pager = new ViewPager(context);
        ImageAdapter adapter = new ImageAdapter(context);
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            Object page = adapter.instantiateItem(pager, i);
            // Pages are added rather than replaced, so after page i the pager holds i + 1
            // children; for example, it holds 3 after page 2.
            assertEquals(i + 1, pager.getChildCount());
            assertTrue(adapter.isViewFromObject(pager.getChildAt(0), page));
            assertTrue(pager.getChildAt(0).findViewById(R.id.imageView) != null);
        }
        adapter.destroyItem(pager, 0, pager.getChildAt(0));
        // Removing page 0 leaves the other two of the three pages.
        assertEquals(2, pager.getChildCount());
    }
}
