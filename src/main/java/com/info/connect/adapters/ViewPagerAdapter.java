/*
 * Supplies ViewPager pages for slider images, one per SliderModel. instantiateItem inflates a
 * page, loads its image URL through the Volley ImageLoader from AppController and adds the page to
 * the pager. It returns the page view itself as the key, which isViewFromObject matches by
 * identity and destroyItem removes. Tapping a page opens VehicleVariantList with that slide's
 * model code.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.info.connect.R;
import com.info.connect.controllers.AppController;
import com.info.connect.model.SliderModel;
import com.info.connect.view.VehicleVariantList;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<SliderModel> sliderImg;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private Context context;

    public ViewPagerAdapter(List sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflating with a null parent means the page root's XML layout params are not applied.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_layout, null);
        final SliderModel slider = sliderImg.get(position);
        NetworkImageView imageView = view.findViewById(R.id.thumbnail);
        imageLoader = AppController.getInstance().getImageLoader();
        imageView.setImageUrl(slider.getSliderImageUrl(), imageLoader);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "modelCode" extra is read at click time from the slide at the position
                // captured when the page was built.
                Intent intent = new Intent(context, VehicleVariantList.class);
                intent.putExtra("modelCode",sliderImg.get(position).getModelCode());
                context.startActivity(intent);
            }
        });


        ViewPager viewPager = (ViewPager) container;
        // The container is assumed to be a ViewPager; any other ViewGroup throws
        // ClassCastException here and in destroyItem.
        viewPager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager viewPager = (ViewPager) container;
        View view = (View) object;
        viewPager.removeView(view);
    }

}
