/*
 * Supplies campaign rows to an Android adapter view, each showing a campaign's image, rounded
 * icon, rating, title, description, call-to-action text, logo and badge. getView either inflates a
 * row layout found by resource name or reuses a recycled row, whose ViewHolder is kept in its tag.
 * It then looks up the text, icon and badge views and binds the campaign at that position. Images
 * load asynchronously through ImageLoader and are set from its callbacks. Resource names come from
 * static fields set once at class load, and the last holder used is kept in a shared field that
 * getHolder reads.
 */
package com.anythink.expressad.video.dynview.ordercamp.adapter;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.common.config.DeviceInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.config.image.ImageLoadListener;
import com.anythink.expressad.foundation.config.image.ImageLoader;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.video.dynview.loader.AnimatorLoader;
import com.anythink.expressad.video.dynview.widget.ATRotationView;
import com.anythink.expressad.video.dynview.widget.AnyThinkImageView;
import com.anythink.expressad.video.dynview.widget.AnyThinkLevelLayoutView;
import com.anythink.expressad.video.dynview.widget.AnyThinkTextView;
import com.anythink.expressad.videocommon.view.RoundImageView;

import java.util.List;
import java.util.Locale;

public final class CampaignAdapter extends BaseAdapter {

    /**
     * The static String fields are resource names, not numeric ids; each is turned into an id
     * through ResourceUtils.getResourceId or hashOf each time it is needed.
     */
    private static final String badgeId;
    private static final String cardLayoutId;
    private static final String containerId;
    private static final String emptyStateId;
    private static final String fallbackLayoutId;
    private static final String iconId;
    private static final String imageId;
    private static final String itemLayoutName;
    private static final String roundImageId;
    private static final String titleId;
    private static final String ctaId;
    private static final String ratingId;
    private static final String placeholderId;
    private static final String rotationId;
    private static final String descriptionId;
    private static final String ctaStyleId;
    private static final String shimmerId;
    private static final String ratingStarsId;
    /**
     * Held by reference as passed to the constructor, so changes to the caller's list show up in
     * getCount and getView.
     */
    private List<Campaign2> campaigns;
    /**
     * Replaced on every getView call with the holder of the row being bound, so it points at the
     * most recently bound row rather than any particular one.
     */
    private ViewHolder holder;
    /**
     * Chooses how resolveId turns names into ids; with the default false, ids come from the
     * resource lookup.
     */
    private boolean useStringHash = false;

    static {
        imageId = StringDecoder.decodeString("");
        roundImageId = StringDecoder.decodeString("");
        ratingId = StringDecoder.decodeString("");
        rotationId = StringDecoder.decodeString("");
        containerId = StringDecoder.decodeString("");
        titleId = StringDecoder.decodeString("");
        ctaId = StringDecoder.decodeString("");
        placeholderId = StringDecoder.decodeString("");
        descriptionId = StringDecoder.decodeString("");
        iconId = StringDecoder.decodeString("");
        badgeId = StringDecoder.decodeString("");
        emptyStateId = StringDecoder.decodeString("");
        ctaStyleId = StringDecoder.decodeString("");
        shimmerId = StringDecoder.decodeString("");
        ratingStarsId = StringDecoder.decodeString("");
        cardLayoutId = StringDecoder.decodeString("");
        fallbackLayoutId = StringDecoder.decodeString("");
        itemLayoutName = StringDecoder.decodeString("");
    }


    public CampaignAdapter(List<Campaign2> campaigns) {
        this.campaigns = campaigns;
    }

    /**
     * Returns the shared holder of whichever row was bound last, or null if getView has not run
     * yet.
     */
    public static ViewHolder getHolder(CampaignAdapter adapter) {
        return adapter.holder;
    }

    /**
     * Does the same inflation as getView's new-row branch: builds the row, caches its four image,
     * rating and rotation views in a fresh holder, and stores that holder as the view's tag.
     */
    private View inflateItemView() {
        View v = LayoutInflater.from(DeviceInfo2.getInstance().getAppContext()).inflate(ResourceUtils.getResourceId(DeviceInfo2.getInstance().getAppContext().getApplicationContext(), itemLayoutName, StringDecoder.decodeString("")), null);
        holder = new ViewHolder();
        holder.imageView = (AnyThinkImageView) v.findViewById(lookupId(imageId));
        holder.roundImageView = (RoundImageView) v.findViewById(lookupId(roundImageId));
        holder.ratingLayout = (AnyThinkLevelLayoutView) v.findViewById(lookupId(ratingId));
        holder.rotationView = (ATRotationView) v.findViewById(lookupId(rotationId));
        v.setTag(holder);
        return v;
    }

    /**
     * Null and empty strings both map to -1; any other string maps to its String.hashCode.
     */
    private static int hashOf(String s) {
        if (!TextUtils.isEmpty(s)) return s.hashCode();
        return -1;
    }

    /**
     * Makes the same ResourceUtils.getResourceId call as lookupId.
     */
    private static int findResourceId(String resourceName) {
        return ResourceUtils.getResourceId(DeviceInfo2.getInstance().getAppContext().getApplicationContext(), resourceName, StringDecoder.decodeString(""));
    }

    /**
     * Looks the name up against the application context, so the id comes from the app's own
     * resources.
     */
    private static int lookupId(String name) {
        return ResourceUtils.getResourceId(DeviceInfo2.getInstance().getAppContext().getApplicationContext(), name, StringDecoder.decodeString(""));
    }


    @Override
    public final int getCount() {
        // A null list and an empty list both count as zero rows.
        if (campaigns != null && campaigns.size() > 0) {
            return campaigns.size();
        } else {
            return 0;
        }
    }


    @Override
    public final Object getItem(int position) {
        // Returns null only when the list is null; a position outside the list throws, as List.get
        // does.
        return campaigns != null ? campaigns.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row that already carries a ViewHolder in its tag
        // from an earlier call.
        View v = convertView;


        // Any exception during inflation or binding is caught here, and the row is returned as far
        // as it was built; it is null if inflation itself failed.
        try {


            if (v == null) {


                // Inflated with a null root, so the layout's root view comes back unattached and
                // the adapter view adds it.
                View itemView = LayoutInflater.from(DeviceInfo2.getInstance().getAppContext()).inflate(ResourceUtils.getResourceId(DeviceInfo2.getInstance().getAppContext().getApplicationContext(), itemLayoutName, StringDecoder.decodeString("")), null);

                holder = new ViewHolder();

                holder.imageView = (AnyThinkImageView) itemView.findViewById(lookupId(imageId));

                holder.roundImageView = (RoundImageView) itemView.findViewById(lookupId(roundImageId));

                holder.ratingLayout = (AnyThinkLevelLayoutView) itemView.findViewById(lookupId(ratingId));

                holder.rotationView = (ATRotationView) itemView.findViewById(lookupId(rotationId));

                // Storing the holder as the tag lets a later getView for this recycled row skip
                // inflation and the four lookups above.
                itemView.setTag(holder);

                v = itemView;


            } else {

                holder = (ViewHolder) v.getTag(); }


            // These six views are looked up again on every call, recycled or not, through
            // resolveId rather than lookupId.
            holder.containerLayout = (RelativeLayout) v.findViewById(resolveId(containerId));

            holder.titleView = (TextView) v.findViewById(resolveId(titleId));

            holder.ctaView = (TextView) v.findViewById(resolveId(ctaId));

            holder.descriptionView = (TextView) v.findViewById(resolveId(descriptionId));

            holder.iconView = (ImageView) v.findViewById(resolveId(iconId));

            holder.badgeView = (TextView) v.findViewById(resolveId(badgeId));


            // Image, rating and rotation binding run only when the list has at least one campaign.
            if (campaigns != null && holder != null && campaigns.size() != 0) {

                if (holder.imageView != null) {
                    loadImage(holder.imageView, campaigns.get(position).getImageUrl(), false);
                }

                // The icon goes through loadImage with hideWhenFail true, so an empty or failed
                // icon URL hides the view; the main image keeps its view visible.
                if (holder.roundImageView != null) { holder.roundImageView.setBorderRadius(25);
                    loadImage(holder.roundImageView, campaigns.get(position).getIconUrl(), true);
                }

                double rating = campaigns.get(position).getRating();

                // A missing or non-positive rating shows as full: 0.0 or -1.0 become 5.0, while
                // 3.5 stays 3.5.
                if (rating <= 0.0D) { rating = 5.0D; }

                if (holder.ratingLayout != null) { holder.ratingLayout.setRatingAndUser(rating, campaigns.get(position).getUserCount());
                    holder.ratingLayout.setOrientation(0); }


                if (holder.rotationView != null) { holder.rotationView.setWidthRatio(1.0F);
                    holder.rotationView.setHeightRatio(1.0F);
                    holder.rotationView.setAutoscroll(false); }

                if (holder.imageView != null) { holder.imageView.setCustomBorder(30, 30, 30, 30, 10, -1728053248); }
            }


            // Text, logo and badge binding depend only on the holder, not on the list checks
            // above.
            if (holder != null) {
                Campaign2 campaign = campaigns.get(position);

                if (holder.titleView != null) {
                    String title = campaign.getTitle(); holder.titleView.setText(title);
                }

                if (holder.descriptionView != null) {
                    String desc = campaign.getDescription();
                    holder.descriptionView.setText(desc);
                }

                if (holder.ctaView != null) {
                    String cta = campaign.ctaText;

                    // Only an AnyThinkTextView gets an animator from AnimatorLoader attached; a
                    // plain TextView just receives the text.
                    if (holder.ctaView instanceof AnyThinkTextView) {
                        new AnimatorLoader();
                        ObjectAnimator textAnimator = AnimatorLoader.createAnimator(holder.ctaView);
                        ((AnyThinkTextView) holder.ctaView).setObjectAnimator(textAnimator);
                    }

                    holder.ctaView.setText(cta);
                }


                if (holder.iconView != null) { try {
                    Locale.getDefault().getLanguage();
                    Context context = DeviceInfo2.getInstance().getAppContext();
                    final ImageView iconView = holder.iconView;

                    // The logo is set from the load callback, which can run after this row has
                    // been recycled for another position.
                    ImageLoader.getInstance(context).load(campaign.getLogoUrl(), new ImageLoadListener() {
                        @Override
                        public final void onLoaded(Bitmap bitmap, String s) {
                            try {
                                // A recycled bitmap is skipped, so the icon keeps whatever image
                                // it had.
                                if (!bitmap.isRecycled()) { iconView.setImageBitmap(bitmap); }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        @Override
                        public final void onFailed(String url, String message) {

                        }
                    });
                } catch (Exception e) { e.getMessage(); } }


                if (holder.badgeView != null) { try {
                    String packageName = DeviceInfo2.getInstance().getAppContext().getPackageName();
                    // getIdentifier looks the string resource up by name in the app's package and
                    // returns 0 when none exists; getString(0) then throws, the catch swallows it,
                    // and the badge stays as before.
                    int resId = DeviceInfo2.getInstance().getAppContext().getResources().getIdentifier(StringDecoder.decodeString(""), StringDecoder.decodeString(""), packageName);
                    String badge = DeviceInfo2.getInstance().getAppContext().getResources().getString(resId);
                    holder.badgeView.setText(badge);
                    // The badge is shown only after its text is found; no path here hides it
                    // again.
                    holder.badgeView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.getMessage();
                } }


            }


        } catch (Exception e) { e.getMessage(); }

        return v;

    }

    /**
     * Same steps as inflateItemView: inflate the row, create a new holder, cache the four views
     * and tag the row with it.
     */
    private View inflateRowView() {
        View v = android.view.LayoutInflater.from(DeviceInfo2.getInstance().getAppContext()).inflate(ResourceUtils.getResourceId(DeviceInfo2.getInstance().getAppContext().getApplicationContext(), itemLayoutName, StringDecoder.decodeString("")), null);
        holder = new ViewHolder();
        holder.imageView = (AnyThinkImageView) v.findViewById(lookupId(imageId));
        holder.roundImageView = (RoundImageView) v.findViewById(lookupId(roundImageId));
        holder.ratingLayout = (AnyThinkLevelLayoutView) v.findViewById(lookupId(ratingId));
        holder.rotationView = (ATRotationView) v.findViewById(lookupId(rotationId));
        v.setTag(holder);
        return v;
    }

    /**
     * Repeats getView's title, description, call-to-action, logo and badge binding for the
     * campaign at the given position, using the current shared holder.
     */
    private void bindHolderAt(int position) {
        if (holder == null) return;
        Campaign2 campaign = campaigns.get(position);
        if (holder.titleView != null) { String title = campaign.getTitle(); holder.titleView.setText(title); }
        if (holder.descriptionView != null) { String desc = campaign.getDescription(); holder.descriptionView.setText(desc); }
        if (holder.ctaView != null) { String cta = campaign.ctaText;
            if (holder.ctaView instanceof AnyThinkTextView) { new AnimatorLoader();
                ObjectAnimator anim = AnimatorLoader.createAnimator(holder.ctaView);
                ((AnyThinkTextView) holder.ctaView).setObjectAnimator(anim); }
            holder.ctaView.setText(cta); }
        if (holder.iconView != null) { try { Locale.getDefault().getLanguage();
                Context ctx = DeviceInfo2.getInstance().getAppContext(); final ImageView iconView = holder.iconView;
                ImageLoader.getInstance(ctx).load(campaign.getLogoUrl(), new ImageLoadListener() {
                    @Override public final void onLoaded(Bitmap bitmap, String url) { try { if (!bitmap.isRecycled()) { iconView.setImageBitmap(bitmap); } } catch (Exception e) { e.getMessage(); } }
                    @Override public final void onFailed(String i, String m) { }
                }); } catch (Exception e) { e.getMessage(); } }
        if (holder.badgeView != null) { try { String pkg = DeviceInfo2.getInstance().getAppContext().getPackageName();
                int res = DeviceInfo2.getInstance().getAppContext().getResources().getIdentifier(StringDecoder.decodeString(""), StringDecoder.decodeString(""), pkg);
                String label = DeviceInfo2.getInstance().getAppContext().getResources().getString(res);
                holder.badgeView.setText(label); holder.badgeView.setVisibility(View.VISIBLE);
            } catch (Exception e) { e.getMessage(); } }
    }

    /**
     * Repeats getView's image, icon, rating, rotation and border binding, and does nothing for a
     * null or empty list or a null holder.
     */
    private void bindItem(int position) {
        if (campaigns == null || holder == null || campaigns.size() == 0) return;
        if (holder.imageView != null) { loadImage(holder.imageView, campaigns.get(position).getImageUrl(), false); }
        if (holder.roundImageView != null) { holder.roundImageView.setBorderRadius(25); loadImage(holder.roundImageView, campaigns.get(position).getIconUrl(), true); }
        double rating = campaigns.get(position).getRating(); if (rating <= 0.0D) rating = 5.0D;
        if (holder.ratingLayout != null) { holder.ratingLayout.setRatingAndUser(rating, campaigns.get(position).getUserCount()); holder.ratingLayout.setOrientation(0); }
        if (holder.rotationView != null) { holder.rotationView.setWidthRatio(1.0F); holder.rotationView.setHeightRatio(1.0F); holder.rotationView.setAutoscroll(false); }
        if (holder.imageView != null) { holder.imageView.setCustomBorder(30, 30, 30, 30, 10, -1728053248); }
    }

    /**
     * The holder must already be set, since it is used without a null check; each view lookup goes
     * through resolveId.
     */
    private void bindViews(View v) {
        holder.containerLayout = (RelativeLayout) v.findViewById(resolveId(containerId));
        holder.titleView = (TextView) v.findViewById(resolveId(titleId));
        holder.ctaView = (TextView) v.findViewById(resolveId(ctaId));
        holder.descriptionView = (TextView) v.findViewById(resolveId(descriptionId));
        holder.iconView = (ImageView) v.findViewById(resolveId(iconId));
        holder.badgeView = (TextView) v.findViewById(resolveId(badgeId));
    }

    // Resolves a view id either from the name's hash or by resource lookup.
    private int resolveId(String name) {
        if (useStringHash) return hashOf(name);
        return lookupId(name);
    }

    /**
     * Returns early for a null view. An empty URL or failed load hides the view only when
     * hideWhenFail is true; otherwise the view keeps its current image.
     */
    private void loadImage(final ImageView view, String url, final boolean hideWhenFail) {
        if (view == null) return;
        if (TextUtils.isEmpty(url)) {
            if (hideWhenFail) view.setVisibility(View.GONE);
            return;
        }
        ImageLoader.getInstance(view.getContext()).load(url, new ImageLoadListener() {
            @Override public final void onLoaded(Bitmap bitmap, String imageUrl) {
                // Throwable is caught here, which is wider than the Exception caught by the logo
                // callbacks.
                try { if (!bitmap.isRecycled()) view.setImageBitmap(bitmap); } catch (Throwable e) { e.getMessage(); }
            }
            @Override public final void onFailed(String u, String m) {
                if (hideWhenFail) view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Cached views for one row. The first four fields are set only at inflation; the other six are
     * looked up again on each getView, and any field is null if the layout lacks that view.
     */
    public static final class ViewHolder {
        public ATRotationView rotationView;
        public AnyThinkImageView imageView;
        public RoundImageView roundImageView;
        public ImageView iconView;
        public TextView titleView;
        public TextView ctaView;
        public TextView descriptionView;
        public TextView badgeView;
        public AnyThinkLevelLayoutView ratingLayout;
        public RelativeLayout containerLayout;
    }
}
