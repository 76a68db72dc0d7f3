/*
 * Supplies a ViewPager with one card page per entry in a fixed image list. Each card is sized to
 * nearly the full screen width and a set height, then filled by Glide. The pager calls getCount
 * for the page total, instantiateItem to build and attach a page, isViewFromObject to match a page
 * to its key, and destroyItem to detach it. The page view itself serves as the key, so no separate
 * per-page state is kept. convertDpToPixel turns density-independent sizes into pixels for the
 * card layout, and it is public and static.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * Page sources in display order; entries are either web image addresses or an inline base64
     * data URI, and the array length alone fixes how many pages exist.
     */
    private String[] image = {
        "https://yt3.ggpht.com/a/AGF-l7-VZ8qMe-CQ7CTHbYTNHAp1dB0pDrPx47hzmw=s900-c-k-c0xffffffff-no-rj-mo",
        "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAOEAAADhCAMAAAAJbSJIAAABwlBMVEX/////AAAAAP8A/wD/AP///wAA////lZX/2f////3//+f//9T//8P//7j/APr/AMYA/34A/+6h/6Gg///B///2////1tb/4+P/hIT/9vb/t7f/JSX/ZWX/vb3/WFj/x///7f//qf///53//23//yT/kP//u///sf///3//mv//yQD/ef//AEH/AIX/AOz/AF//cQDt/wCo/wDZ2f+kAP/x//EAw/+WAP8A/97h4f/s7P/l/+WoqP/T/9NZWf8APv+L/4uA/4Bw/3C6/7pj///H/8fQ0P/Fxf+F///h////pqb/c3P/PDz/zc3/Q0P/FRX/TEz/kZH/eHj/z///Wv///4//QP//hf///1f/ZP//YP///+r/TV7/tR//VwD/oQD//6n/8AD/NgD/AKn/3wD/ANb//0H/ALj/jQD/AJP/AHb//1//5v//dgDA/wB1/wCB/wC0/wDd/wD/AFq4Qf+LsY3G/4MjJf8A/z9U/1R/f/8A/6kA0f9qAP/LAP8A3f/bAP8Adf8Apv84OP9vb/8Agv8A/2gAUP+UlP8Am/8Aj/9OTv8A/8sA/5MA/+MA8f8AYf8A/3AA/70AtP+jo/+MjP9BNtCeAAAIlUlEQVR4nO2b6XvVRBSHk9AbukCRlq0UKJSyiajdqKVFSgstq4plk6rghgtYFpfSClhFBUVxw//Xm9wt2yQzvznJ3LlP3s/pfeZ9zsxZJqlh5OTk5OTk5OTk5OTk6Mip7g2ql5AqG7tN0zytehUpstIscVb1QlKi64xZYZPqtaTCWdPDmS7Vy6Fnpemn4RLOaTPIVtVLouWtkKBpnlK9KEreiBA0zZWql0VHtGADKbIEG2ajbmEKmuZm1YujYFOMYEMUjc2xgqapfenfmCBodqteoSxJgtqPGnFZpoLWzc1WDkG9jyKXoLlN9TJxePao1vt0A6egaapeKUo3t6GmDWpSrfeiZ7IRENTz4kYkhHoG8U0hQw2DeDbZyofq9YoTdTMTh3bDcOJMEUS7GeOcqKF2s7CwoG65hr9hq6F6zWKIb1Ldtil/S1rjnOpFi9AFCJpnVK9aBLGOrYJOndvbkKFOr4aRY6jXQYQEdbqvQaqhg+p184MlmvpJNdtvNs/29PTMNt/czngi+M6eF0bNb2ltbVtVpK2ttSUtqTLNey6db/Jzfv+O2dBzvLeIQULv2uZW9e68XvDRd+PC6tZU7GZ3XWxicfFSj+/ZbaChb0acW72zwORybxut3u53mHbVYO6pnSJQ0DNetPb2sfXK7CWTnN2fqFfiSiWSqGH5NVTLtWS9Ehco9uuOdk4/l31ShlucP57by6nncn2VpN8+ET2XXXKGrTdE/Bz6VsvET9jPjWMLavhuS0xyiXGE4yi0Pz20o4bvIX4OezM2bML8XkX9cEN2AUzD8EVcsHABNAz2L2kavi/hVyj0gobJZZ7M8KqUYOEaaMhb6UO8JCr4sZxgAS0Y4sWwzCuCgh9IChbQ/m0PanhAyO9DWb9CAW3emlHDjzIWLICCxnbUcE3Ggn2ooYEavpytYGEnbJhBQaQQhMthFslUOou64KNwD2rIm2pk62AZifsp1PATPkF4lvBzHRdMufeWGCZ84Mcw7YNIJChxDA3jJmr4KYcg0SHE671LimP+Z1SC6PhbIsVtSiUotUnTbNxkRno/UoLpZVO5md6LTCZ1gIv+5/GGZGlGptyXQA3jcw1VKZTpuitgt8JFvogzpOlHHQjeXKCGcSMUXQhvyAumEkS6U0jyspQ+iCRjr4v8KXTYjSoy0ynRTFFkjsSQviaSCaK3+UHg/pvR2HxJZkgkaBi7UMXo7pSsYSP8WoF2xKASlBsq/JDuU6piiN+SRgEXxYgLfqpMSvzdEPymLfweiqhjk/lAIRK0ZISPIo0g5SEs0YUGMdja0BzDy+SCEuN+4PJU8nVvCZkrUjbwyzZ/QqWohrRplFqRINH0pfaZKYkie+H9RdQKSlT+2lkMT0798wO3bq3wcOv2wHyMajpnsEIX2r9VM6o/ld4d8Ln5PAfuRgrSjIQxXAEV28ul3zNY3GHaVbg9HxKUvTzkAL4GP+ArFvOJemVJfySJP36ORi7fuIb9t/n0Styp+l1O+1v9CujHUu1fuYb9nOGrMVASvJaRX5FmNOGsMa+K+5UdMwtgia9BxaZvED+HbzP1G1ywrCHEb8g6+OweqLg4nJ3gkuUi7DhU/KODtv0dGsaOjPxGrSojIn4j7p/ct217bX2H8bnl5cFDPr2HD8p/8L3t8AIaxsPpC75uBUmWrOoV+dM1tP9BFVPfqQshQVdyaJlpN+J/1C7zGqo4marfoUi/qubDZY/o8vLQyIPwUxVDey2qeC9FwdHwgkV5bNdAFVekVvoH5QWtHzyGNppS01IkiKBl/eg1rLMoxp5Bbu7bJIqpnEUSQcsviKebRXrBRySCCwFDvGgcpRb8iUTQ+jloiDepU7SC4zSCTt8d5BdUcYxSkCbLWKFjKJdQKQ2jezVxHkcZ1sNRfEIkaP0bZWj/gSqSDRpke7QyWNTdPj1CJfhXtKD9O2o4QSM4QyUYlUkl8ynNzE8mGJlJXeDWhmRYpCqFlvUr0xC/1aAoimSC7BCq7U/pQhju2OojiGSCcSFUeRLpEulvsYbq0ulTMsN4QbwmSl4v0rUz0Q2bB9RQsrEh60gfJQmq6k6phoryZX4cz1BDqRGD5HrNIabYq92mz5PXzsURDkE125QqkzKmJj9KJgwiQeZMQbNNJS5Pp2kEE2p9Fbjo4zfgNLWCNfeGUHAQw29DAbiyjIuCtoZCMHTLzSb77puiZRMQVFARCd4XCgni7xNRQ/nhl/8MuvyNGqJjsHRHw51Fy2SeTJckBXmaUR+Zv4eSfKPG2cl4yPwjG6lyeISrF/WTeUGUee0rvEMd4LdQE6AhPv4iAZQxRIdg2DDxToYB3NTAYz5WLp4YoKB9bHgSEjyOChrIdPFf8a9gQ8MYE3eU/WRhXGivPnf/RsLQMIYnRPQWZeJXYZq3Lr4+U/4LKcMiU7wN6gTZ9xgzyZJPx2uPo4Ynqr8w1pEseZQifB6mn7Bfdi8szfiePQYadnp/ZHgq5kgudpB+TVNlcHwp2Oc8XRqfDj13AjRcF/yh4eMdk8FgTk5MpWNX49Do4PTMzMz04OghxhOdoOFJxu+NjR0+XuTw2Fi2/zbDZh1ouF71wrk5CRqqXrcAmOCx5B+uGzDDE8k/XDdgyTSUSusYLNXok2gMYz1kqHrVQiCCOh1DrObrdAyxiqh6zYKIC+q1SZFtympK6xXxbKp6xcKIzoidyT9ZZ4jmGtXrBRAT1C3POIh1bjp1bFUaPYRiQdQyhCJB1DOEIulU9UpheAdhvXpuH3yCOt3PBOFLNpqmmRI8+1TjPerQ2HvUITmfql6hNElHUetDWCJ+FtZt7o0kblLUPMtUYCvqN/YyYCnq2o5GEK3YMBF0iFJsKMGo5qZBkkyNYNFoiDLhx9/dNEChD7O+dhgbKIn6qezUhjuCNdydqvswkUBnI6aYnJycnJycnJycnJzG538SXdECUSn5TwAAAABJRU5ErkJggg==",
        "https://4.bp.blogspot.com/-JKogH2VCCoY/V_aZWCFsmtI/AAAAAAAABAA/Lu6D13VXGSMMnYFO8T8-pKDeqbkHhNRAwCLcB/s320/VideoThumbail.PNG"};


    public ImageAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Three pages, one per entry in image; adding an entry adds a page with no other change.
        return image.length;
    }

    @Override
    public boolean isViewFromObject( View view,  Object object) {
        // An identity test is enough because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every call and stored in the field, which is read only
        // right after being set.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the item root's layout params are not applied; the card's
        // size is set in code below instead.
        View view = layoutInflater.inflate(R.layout.image_slider_layout_item, null);
        CardView mCardView = view.findViewById(R.id.cardvi);

        // Width is the full physical screen width from the system metrics, not the container's
        // measured width.
        int widthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Math.round(convertDpToPixel(148, context));
        int margin = Math.round(convertDpToPixel(15, context));
        // Example at densityDpi 480 on a 1080 px wide screen: the margin is 15 × 3 = 45 px, so the
        // card is 1035 px wide and 148 × 3 = 444 px tall.
        mCardView.setLayoutParams(new LinearLayout.LayoutParams(widthPx - margin , height));
        ImageView imageView =view.findViewById(R.id.imageView);
        // DiskCacheStrategy.NONE stops Glide writing these images to its disk cache, so a page
        // rebuilt after destroyItem loads its source again unless the memory cache still holds it.
        Glide.with(context).load(image[position]).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);



        ViewPager vp = (ViewPager) container;
        // The page must be attached here, because the pager only keeps the returned key;
        // destroyItem later removes this same view.
        vp.addView(view, 0);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, so casting it back and removing it
        // undoes that method's addView.
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline: at 320 dpi, 15 dp gives 15 × 2 = 30 px.
        // The float result is rounded by the callers in instantiateItem.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
}
