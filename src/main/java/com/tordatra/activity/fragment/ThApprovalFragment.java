/*
 * Shows a list of image URIs as an auto-scrolling banner, three images per page, and opens
 * ImageShowActivity with a tapped image's URI in the "img" extra. The list arrives through the
 * constructor. Page count is the list size divided by three, and the adapter's display callback
 * fills page pos with items pos*3 to pos*3+2. Auto-scroll starts in onResume and stops in
 * onDestroy. Without a list the banner gets no adapter.
 */
package com.tordatra.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordatra.R;
import com.tordatra.activity.ImageShowActivity;
import com.tordatra.adapter.ThViewPageAdapter;
import com.tordatra.util.ImgConfig;
import com.tordatra.view.BannerView;

import java.util.List;

/**
 * The lint suppression covers the constructor with arguments; a fragment built through the no-arg
 * constructor has a null list, and then no adapter is set.
 */
@SuppressLint("ValidFragment")
public class ThApprovalFragment extends Fragment {
    private BannerView viewBanner;
    private List<String> guangGaoList;

    public ThApprovalFragment() {
    }

    public ThApprovalFragment(List<String> guangGaoList) {
        this.guangGaoList = guangGaoList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        viewBanner = (BannerView) rootView.findViewById(R.id.viewBanner);
        if(guangGaoList != null){
            // Integer division drops leftovers: 7 URIs give 2 pages covering items 0 to 5, so the
            // seventh is not shown; fewer than three give 0 pages.
            ThViewPageAdapter adapter = new ThViewPageAdapter(getActivity(), guangGaoList.size() / 3);
            adapter.addImagePageAdapterListener(new ThViewPageAdapter.ViewPageAdapterListener() {

                @Override
                public void dispalyImage(View banner, int pos) {
                    // Page pos uses indices pos*3, pos*3+1 and pos*3+2; for example page 1 shows
                    // items 3, 4 and 5. These stay in range because the page count was rounded
                    // down.
                    final String uri1 = guangGaoList.get((pos*3));
                    final String uri2 = guangGaoList.get((pos*3+1));
                    final String uri3 =  guangGaoList.get((pos*3+2));


                    ImageView imageView1 = (ImageView) banner.findViewById(R.id.thspImage1);
                    // Each listener captures its own final URI, so a tap opens the image shown in
                    // that slot of this page.
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intet = new Intent(getActivity(), ImageShowActivity.class);
                            intet.putExtra("img",uri1);
                            getActivity().startActivity(intet);
                        }
                    });
                    ImageView imageView2 = (ImageView) banner.findViewById(R.id.thspImage2);
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intet = new Intent(getActivity(), ImageShowActivity.class);
                            intet.putExtra("img",uri2);
                            getActivity().startActivity(intet);
                        }
                    });
                    ImageView imageView3 = (ImageView) banner.findViewById(R.id.thspImage3);
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intet = new Intent(getActivity(), ImageShowActivity.class);
                            intet.putExtra("img",uri3);
                            getActivity().startActivity(intet);
                        }
                    });




                    // Images are loaded into the three views only after their click listeners are
                    // attached.
                    ImgConfig.showImg(uri1, imageView1);
                    ImgConfig.showImg(uri2, imageView2);
                    ImgConfig.showImg(uri3, imageView3);
                }
            });

            viewBanner.setBannerAdapter(adapter);
        }
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // viewBanner is assigned in onCreateView, which runs before onResume, so it is set by the
        // time scrolling starts here each time the fragment resumes.
        viewBanner.startAutoScroll();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with startAutoScroll in onResume; the banner is told to stop when the fragment is
        // destroyed.
        viewBanner.stopAutoScroll();
    }
}
