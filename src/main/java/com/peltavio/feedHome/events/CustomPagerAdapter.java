/*
 * Supplies the pages of a ViewPager that shows a feed item's photos, loading each one into an
 * inflated image view through Picasso. The feed type string given to the constructor decides both
 * how many pages there are and which bundled drawable fills in when no photo URL exists. Event and
 * assignment types page through the uploaded photos, and any other type shows one fixed image.
 * getCount and instantiateItem must agree, because the pager asks instantiateItem for every
 * position below the count.
 */
package com.peltavio.feedHome.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<FeedListResponse.PhotosUploaded> imagePaths;
    /**
     * Holds only the image view of the most recently created page, since each call to
     * instantiateItem overwrites it.
     */
    private ImageView pagerImageView;
    private String feedType;

    public CustomPagerAdapter(Context context, List<FeedListResponse.PhotosUploaded> imagePaths, String feedType) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.feedType = feedType;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Event and assignment feeds get one page per uploaded photo and never fewer than one,
        // while every other type always gets one page. For example, three photos give 3 pages and
        // an empty list still gives 1, so the pager is never empty.
        if (feedType.equalsIgnoreCase("event") || feedType.equalsIgnoreCase("assignment")) {
            if (imagePaths.size() > 0)
                return imagePaths.size();
            else return 1;
        } else
            return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, because instantiateItem returns the same view it
        // adds to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the view is added explicitly further down, once its image has
        // been requested.
        View itemView = mLayoutInflater.inflate(R.layout.event_view_pager_item, container, false);
        pagerImageView = (ImageView) itemView.findViewById(R.id.pagerImageView);
        if (feedType.equalsIgnoreCase("event")) {
            // An empty list still produces one page at position 0 (see getCount), so this check
            // keeps get(0) from being called on an empty list.
            if (imagePaths.size() > 0) {
                // A photo entry with an empty URL falls back to the event drawable instead of
                // loading nothing.
                if (AppUtils.stringNotEmpty(imagePaths.get(position).getPhotoUrl())) {
                    Picasso
                            .get()
                            .load(imagePaths.get(position).getPhotoUrl())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.event))
                            .into(pagerImageView);
                } else {
                    Picasso
                            .get()
                            .load(R.drawable.event)
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.event))
                            .into(pagerImageView);
                }
            } else {
                Picasso
                        .get()
                        .load(R.drawable.event)
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.event))
                        .into(pagerImageView);
            }
        } else if (feedType.equalsIgnoreCase("assignment")) {
            // Same branching as for events, but with the homework drawable as both placeholder and
            // fallback.
            if (imagePaths.size() > 0) {
                if (AppUtils.stringNotEmpty(imagePaths.get(position).getPhotoUrl())) {
                    Picasso
                            .get()
                            .load(imagePaths.get(position).getPhotoUrl())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.homework))
                            .into(pagerImageView);
                } else {
                    Picasso
                            .get()
                            .load(R.drawable.homework)
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.homework))
                            .into(pagerImageView);
                }
            } else {
                Picasso
                        .get()
                        .load(R.drawable.homework)
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.homework))
                        .into(pagerImageView);
            }
        } else {
            // Other feed types never read imagePaths and always show the placement drawable, which
            // matches the single page from getCount.
            Picasso
                    .get()
                    .load(R.drawable.placement)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.placement))
                    .into(pagerImageView);
        }


        // The pager expects instantiateItem to attach the page itself, and destroyItem later
        // removes the same object.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the page layout to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

}
